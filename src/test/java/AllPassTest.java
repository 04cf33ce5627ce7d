import static org.junit.Assert.*;

import org.junit.Test;

public class AllPassTest {

	/** Live objects as many as the windowed host holds, so the key's System.gc() takes as long. */
	static Object[] heap = new Object[3000000];

	@Test
	public void confirmingTheAllPassedScreenReturnsToTheMainMenu() {
		GameScene gs = Game.play(10);
		MainCanvas c = Game.canvas;
		Game.board(1, 1, 5, 1, 2, 5);
		Game.link(1, 1, 1, 2);
		Game.until("end screen", () -> Game.num(gs, "readyState") == 3);
		Game.idle();
		Game.key(-6);
		Game.until("all passed", () -> c.scene == c.gs && gs.menu.Scene_state == gs.menu.GAME_OVER
				&& Game.num(gs.menu, "allpass_pos") > 4);
		for (int i = 0; i < heap.length; i++) {
			heap[i] = new int[2];
		}
		// the game thread sleeps between two ticks of the screen
		Game.until("tick", () -> c.midlet.td.getState() == Thread.State.TIMED_WAITING);
		// The second confirm lands while the game thread sleeps between ticks. Going back to the
		// main menu must not end that thread.
		Game.key(-6);
		Game.until("main menu", () -> c.scene == c.surface);
		assertTrue(c.midlet.td.isAlive());
	}
}
