/*
 * Sets Constant.mission and loads boards through Map.loadMap, then checks them cell by cell.
 * Missions 1 to 4 give fixed tile counts and TIME_SHOCK 90. Mission 5 gives a random board of 64
 * tiles and TIME_SHOCK 180. Every value appears an even number of times, inside lines and columns
 * 1 to 8. resetMapPosition may only move tiles among cells that already held one.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Map's boards, with the in-game menu open so that the game leaves the board alone.
 */
public class MapTest {

	private static Map map;

	@BeforeClass
	public static void play() {
		map = Game.play(1).map;
		Game.key(-6);
	}

	/** Counts each value on the board; [0] is the tile count. */
	private int[] count() {
		// Slot 0 counts all tiles and slots 1 to 25 count each value; the range assertion fails
		// before a value above 25 could index past the array.
		int[] n = new int[26];
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				int v = map.map[i][j];
				if (v != 0) {
					assertTrue(v <= 25 && i > 0 && i < 9 && j > 0 && j < 9);
					n[v]++;
					n[0]++;
				}
			}
		}
		return n;
	}

	private void assertPairs(int[] n) {
		for (int v = 1; v <= 25; v++) {
			assertEquals("value " + v, 0, n[v] % 2);
		}
	}

	@Test
	public void theFourFixedMapsLoadWithTheirTileCounts() {
		int[] tiles = { 36, 42, 32, 40 };
		for (int m = 1; m <= 4; m++) {
			Constant.mission = (byte) m;
			map.loadMap();
			int[] n = count();
			assertEquals(tiles[m - 1], n[0]);
			assertEquals(tiles[m - 1], map.map_ele_num);
			assertPairs(n);
			assertEquals(90, Game.canvas.gs.TIME_SHOCK);
		}
	}

	@Test
	public void aRandomBoardHolds64TilesInPairs() {
		Constant.mission = 5;
		map.loadMap();
		int[] n = count();
		assertEquals(64, n[0]);
		assertEquals(64, map.map_ele_num);
		assertPairs(n);
		assertEquals(180, Game.canvas.gs.TIME_SHOCK);
	}

	@Test
	public void resetMapPositionKeepsTheTilesAndTheEmptyCells() {
		Constant.mission = 2;
		map.loadMap();
		int[] before = count();
		boolean[] empty = new boolean[100];
		for (int i = 0; i < 100; i++) {
			empty[i] = map.map[i / 10][i % 10] == 0;
		}
		map.resetMapPosition();
		assertArrayEquals(before, count());
		for (int i = 0; i < 100; i++) {
			assertEquals(empty[i], map.map[i / 10][i % 10] == 0);
		}
	}
}
