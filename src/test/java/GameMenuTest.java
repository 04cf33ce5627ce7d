/*
 * The left soft key opens the in-game menu. Continue resumes, restart reloads mission 1 with a
 * zero score, and the entry one step up returns to the main menu after a dialog.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GameMenuTest {

	@Test
	public void continueRestartAndBackToTheMainMenu() {
		GameScene gs = Game.play(1);
		MainCanvas c = Game.canvas;
		Game.key(-6);
		assertTrue(gs.is_menu);
		assertTrue(gs.is_breakgame);
		Game.key(-5);
		assertFalse(gs.is_menu);
		assertFalse(gs.is_breakgame);

		// These changed values come back only if restart really reloads the mission.
		gs.map.map_ele_num = 2;
		gs.score = 7;
		Game.key(-6, -2);
		assertEquals(6, gs.menu.Scene_state);
		Game.key(-5);
		Game.started();
		assertEquals(36, gs.map.map_ele_num);
		assertEquals(0, gs.score);
		assertFalse(gs.is_menu);

		Game.key(-6, -1);
		assertEquals(8, gs.menu.Scene_state);
		Game.key(-5);
		Game.opened();
		assertSame(gs, c.scene);
		Game.key(-5);
		Game.until("main menu", () -> c.scene == c.surface);
	}
}
