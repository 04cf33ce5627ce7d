/*
 * Checks three things in MathTool. sort works in both orders. getRandom(max, min) covers min to
 * max inclusive and getRandom(n) covers 0 to n-1. sin and cos return values scaled by 10000 at the
 * quadrant edges, at a negative angle and at 30 degrees.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MathToolTest {

	@Test
	public void sortsBothWays() {
		int[] a = { 3, 9, 1, 7, 1 };
		MathTool.sort(a, true);
		assertArrayEquals(new int[] { 1, 1, 3, 7, 9 }, a);
		MathTool.sort(a, false);
		assertArrayEquals(new int[] { 9, 7, 3, 1, 1 }, a);
	}

	@Test
	public void randomStaysWithinItsBounds() {
		boolean[] seen = new boolean[4];
		for (int i = 0; i < 400; i++) {
			int r = MathTool.getRandom(5, 2);
			assertTrue(r >= 2 && r <= 5);
			seen[r - 2] = true;
			int s = MathTool.getRandom(3);
			assertTrue(s >= 0 && s < 3);
		}
		// 400 draws over four possible values should reach each of them at least once.
		assertArrayEquals(new boolean[] { true, true, true, true }, seen);
		assertEquals(4, MathTool.getRandom(4, 4));
	}

	@Test
	public void sinAndCosAtTheQuadrantEdges() {
		int[] deg = { 0, 90, 180, 270, 360, -90, 30 };
		int[] sin = { 0, 10000, 0, -10000, 0, -10000, 5000 };
		int[] cos = { 10000, 0, -10000, 0, 10000, 0, 8660 };
		for (int i = 0; i < deg.length; i++) {
			assertEquals("sin " + deg[i], sin[i], MathTool.sin(deg[i]));
			assertEquals("cos " + deg[i], cos[i], MathTool.cos(deg[i]));
		}
	}
}
