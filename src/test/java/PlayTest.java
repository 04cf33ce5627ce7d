/*
 * Plays mission 1 on a small board. It covers cursor wrapping, a mismatched pair costing 2 seconds
 * of time_award, matches that score, and clearing the board to win. The win moves on to mission 2
 * and stores active_mission and score through StreamTool. Running out the clock then loses and
 * returns to the main menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest {

	@Test
	public void playLinksScoresWinsAdvancesAndLosesOnTime() {
		GameScene gs = Game.play(1);
		MainCanvas c = Game.canvas;
		Constant.active_mission = 1;

		// the cursor wraps inside 1..8
		Game.key(-3);
		assertEquals(8, gs.slt_ele_x);
		Game.key(-4, -1);
		assertEquals(1, gs.slt_ele_x);
		assertEquals(8, gs.slt_ele_y);
		Game.key(-2);
		assertEquals(1, gs.slt_ele_y);

		Game.board(1, 1, 5, 1, 2, 5, 2, 1, 6, 2, 2, 7, 3, 1, 8, 3, 2, 8, 4, 1, 6, 4, 2, 7);
		Game.link(2, 1, 2, 2);
		// Values 6 and 7 differ, so both tiles stay and time_award drops from 0 to -2.
		assertEquals(-2, gs.time_award);
		assertEquals(8, gs.map.map_ele_num);

		Game.link(1, 1, 1, 2);
		assertEquals(0, gs.map.map[1][1] + gs.map.map[1][2]);
		assertEquals(1, gs.score);
		Game.link(3, 1, 3, 2);
		assertEquals(-1, gs.time_award);
		assertEquals(3, gs.score);
		Game.link(2, 1, 4, 1);
		Game.link(2, 2, 4, 2);
		assertTrue(gs.is_win);
		assertEquals(gs.GAME_END, gs.Scene_state);

		Game.until("end screen", () -> Game.num(gs, "readyState") == 3);
		Game.idle();
		Game.key(-6);
		Game.started();
		assertEquals(2, Constant.mission);
		assertEquals(2, Constant.active_mission);
		// Clearing the values in memory before LoadGame shows that the win was written to storage.
		Constant.active_mission = 1;
		Constant.score_game = new int[5];
		c.stream.LoadGame();
		assertEquals(2, Constant.active_mission);
		assertEquals(gs.score_mission, Constant.score_game[4]);

		// the time runs out
		gs.time_start -= 100000;
		Game.until("lost", () -> gs.Scene_state == gs.GAME_END);
		assertFalse(gs.is_win);
		Game.until("end screen", () -> Game.num(gs, "readyState") == 3);
		Game.idle();
		Game.key(-6);
		Game.until("main menu", () -> c.scene == c.surface);
	}
}
