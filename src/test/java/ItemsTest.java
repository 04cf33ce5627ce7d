/*
 * Uses each of the three items from the in-game menu's item list. Each must take one from
 * WapScene.trump_number, which starts at 3 apiece. Eye moves the cursor and decision marker onto a
 * linkable pair. Move reshuffles the tiles over the same cells. Time adds 10 to time_award. With
 * all stock at zero, none of them closes the menu or changes anything.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ItemsTest {

	private GameScene gs;

	/** -7 in play, then "use items": the in-game menu's item list. */
	private void items() {
		// -7 in play opens the shop or items choice; slt_shop 1 is the items entry.
		Game.key(-7);
		while (gs.slt_shop != 1) {
			Game.key(-2);
		}
		Game.key(-5);
		assertTrue(gs.is_menu);
		assertEquals(1, gs.menu.menustate);
	}

	private byte[] tiles() {
		byte[] t = new byte[100];
		for (int i = 0; i < 100; i++) {
			t[i] = gs.map.map[i / 10][i % 10];
		}
		return t;
	}

	@Test
	public void eyeMoveAndTimeEachSpendOneOfTheirStock() {
		gs = Game.play(1);
		byte[] stock = Game.canvas.wap.trump_number;
		assertArrayEquals(new byte[] { 3, 3, 3 }, stock);

		// a linkable pair in line 3 and a lone tile
		Game.board(3, 3, 5, 3, 6, 5, 6, 6, 9);
		items();
		Game.key(-5);
		assertFalse(gs.is_menu);
		assertTrue(gs.is_decide);
		assertEquals(3, gs.slt_ele_x);
		assertEquals(3, gs.slt_ele_y);
		assertEquals(6, gs.slt_decide_x);
		assertEquals(3, gs.slt_decide_y);
		assertEquals(2, stock[0]);

		byte[] before = tiles();
		items();
		Game.key(-2, -5);
		Game.until("reshuffle", () -> !gs.is_resetmap);
		byte[] after = tiles();
		for (int i = 0; i < 100; i++) {
			assertEquals(before[i] == 0, after[i] == 0);
		}
		Arrays.sort(before);
		Arrays.sort(after);
		assertArrayEquals(before, after);
		assertEquals(2, stock[1]);

		// Moving time_start back 20 seconds puts game_time at 20 or more before the time item is
		// used.
		gs.time_start -= 20000;
		Game.until("clock", () -> gs.game_time >= 20);
		short award = gs.time_award;
		items();
		Game.key(-2, -2, -5);
		assertEquals(award + 10, gs.time_award);
		assertEquals(2, stock[2]);

		stock[0] = stock[1] = stock[2] = 0;
		items();
		for (int i = 0; i < 3; i++) {
			Game.key(-5);
			assertTrue(gs.is_menu);
			Game.key(-2);
		}
		assertEquals(award + 10, gs.time_award);
		assertFalse(gs.is_resetmap);
	}
}
