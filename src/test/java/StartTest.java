/*
 * Boots and answers the sound prompt with -6, which turns sound on, then passes the loader and the
 * title intro. Fire ends the intro, and the main menu lists its six entries in this order.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void startsThroughNoticeSoundPromptLoaderAndIntroToTheMenu() {
		MainCanvas c = Game.boot(-6);
		assertTrue(MainCanvas.is_soundon);
		Game.until("loader", () -> c.scene == c.load);
		Game.until("title intro", () -> c.scene == c.surface && c.load.square_end_out());
		assertTrue(SurfaceScene.is_flash);
		Game.key(-5);
		Game.until("main menu", () -> !SurfaceScene.is_flash);
		assertArrayEquals(new byte[] { SurfaceScene.MENU_NEWGAME, SurfaceScene.MENU_SCORE, SurfaceScene.MENU_HELP,
				SurfaceScene.MENU_ABOUT, SurfaceScene.MENU_SET, SurfaceScene.MENU_EXIT },
				(byte[]) Game.field(c.surface, "menulist"));
	}
}
