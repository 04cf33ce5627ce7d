/*
 * Exit on the main menu: fire in its dialog clears Midlet.is_gamerun, and the game thread then
 * ends.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ExitTest {

	@Test
	public void exitDialogEndsTheGameLoop() {
		MainCanvas c = Game.menu();
		Game.entry(SurfaceScene.MENU_EXIT);
		Game.key(-5);
		Game.opened();
		assertTrue(Midlet.is_gamerun);
		Game.key(-5);
		assertFalse(Midlet.is_gamerun);
		Game.until("game thread", () -> !c.midlet.td.isAlive());
	}
}
