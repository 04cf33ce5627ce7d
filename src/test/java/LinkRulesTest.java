import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GameScene's linking rule, through a pick and a compare on a board of 9s.
 */
public class LinkRulesTest {

	private static GameScene gs;

	@BeforeClass
	public static void play() {
		gs = Game.play(1);
	}

	/** Fills the board with 9s but the empty (line, col) cells, picks a pair of 5s: removed? */
	private boolean links(int l1, int c1, int l2, int c2, int... empty) {
		// Lines and columns 1 to 8 are filled with 9s, so the only paths are through the empty
		// cells and the border.
		int[] cells = new int[64 * 3];
		for (int i = 0; i < 64; i++) {
			cells[i * 3] = i / 8 + 1;
			cells[i * 3 + 1] = i % 8 + 1;
			cells[i * 3 + 2] = 9;
		}
		Game.board(cells);
		byte[][] map = gs.map.map;
		for (int i = 0; i < empty.length; i += 2) {
			map[empty[i]][empty[i + 1]] = 0;
		}
		map[l1][c1] = map[l2][c2] = 5;
		Game.link(l1, c1, l2, c2);
		return map[l1][c1] == 0 && map[l2][c2] == 0;
	}

	@Test
	public void linksStraightWithOneCornerAndWithTwoCornersInside() {
		assertTrue(links(4, 2, 4, 6, 4, 3, 4, 4, 4, 5));
		assertTrue(links(2, 2, 6, 5, 2, 3, 2, 4, 2, 5, 3, 5, 4, 5, 5, 5));
		assertTrue(links(2, 2, 6, 6, 2, 3, 2, 4, 3, 4, 4, 4, 5, 4, 6, 4, 6, 5));
	}

	@Test
	public void linksRoundTheBorderOnEachSide() {
		// left, the far side for column 7: lines 2 and 5 open to the edge, columns 1 to 6 blocked between
		assertTrue(links(5, 7, 2, 7, 2, 1, 2, 2, 2, 3, 2, 4, 2, 5, 2, 6, 5, 1, 5, 2, 5, 3, 5, 4, 5, 5, 5, 6));
		// top, the far side for line 7: the same turned on its side
		assertTrue(links(7, 2, 7, 5, 1, 2, 2, 2, 3, 2, 4, 2, 5, 2, 6, 2, 1, 5, 2, 5, 3, 5, 4, 5, 5, 5, 6, 5));
		// right and bottom, the near sides
		assertTrue(links(2, 8, 5, 8));
		assertTrue(links(8, 2, 8, 5));
	}

	@Test
	public void aBlockedPairStaysAndCostsTwoSeconds() {
		int award = gs.time_award;
		// No cells are emptied, so the 5s are walled in by 9s.
		assertFalse(links(2, 2, 6, 6));
		assertEquals(5, gs.map.map[2][2]);
		assertEquals(award - 2, gs.time_award);
	}

	@Test
	public void noPairLeftSetsTheReshuffleAndTheNoMovesMessage() {
		// The four tiles have four different values, so no pair is left.
		Game.board(1, 1, 1, 1, 3, 2, 4, 6, 3, 8, 8, 4);
		// The open menu keeps the game from touching the board while the test calls the check.
		// Fire then resumes the game.
		Game.key(-6);
		gs.checkOutPoint();
		assertTrue(gs.is_resetmap);
		assertTrue(gs.is_nodeal);
		Game.key(-5);
		Game.until("reshuffle", () -> !gs.is_resetmap);
		assertFalse(gs.is_nodeal);
		byte[] left = { gs.map.map[1][1], gs.map.map[1][3], gs.map.map[4][6], gs.map.map[8][8] };
		Arrays.sort(left);
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, left);
	}
}
