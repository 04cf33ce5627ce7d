/*
 * pauseApp in play must open the in-game menu, turn sound off and hold game_time still. After
 * startApp and fire, the clock goes on from where it stopped.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PauseTest {

	@Test
	public void pauseStopsTheClockOpensTheMenuAndMutes() throws Exception {
		GameScene gs = Game.play(1);
		MainCanvas.is_soundon = true;
		gs.time_start -= 5000;
		Game.until("clock", () -> gs.game_time >= 5);
		Game.canvas.midlet.pauseApp();
		assertTrue(gs.is_menu);
		assertTrue(gs.is_breakgame);
		assertFalse(MainCanvas.is_soundon);
		short paused = gs.game_time;
		MainCanvas.sleep(2100);
		assertEquals(paused, gs.game_time);

		Game.canvas.midlet.startApp();
		Game.key(-5);
		MainCanvas.sleep(200);
		assertFalse(gs.is_menu);
		assertTrue(gs.game_time - paused <= 1);
	}
}
