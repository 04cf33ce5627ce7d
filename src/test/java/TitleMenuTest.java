/*
 * Drives the title menu through the Game helpers: each test jumps to a menu entry, sends key
 * codes, then reads the surface scene's state, its private fields, and TextTool's scroll line. The
 * @Before method builds the canvas and keeps its surface scene for every test. Scores and the
 * active mission live in static Constant fields, so a value set in one test outlasts it.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The title menu's screens; each test starts and ends on the main menu.
 */
public class TitleMenuTest {

	private MainCanvas c;
	private SurfaceScene s;

	@Before
	public void menu() {
		c = Game.menu();
		s = c.surface;
	}

	/**
	 * Reads the private is_submenu flag through Game.field; it is true while a sub-screen such as
	 * help, about or scores is open.
	 */
	private boolean submenu() {
		return (Boolean) Game.field(s, "is_submenu");
	}

	@Test
	public void upAndDownWrapOverTheSixEntries() {
		Game.entry(SurfaceScene.MENU_NEWGAME);
		Game.key(-1);
		// From the first entry, -1 wraps round to the last entry, MENU_EXIT, and -2 wraps back.
		assertEquals(SurfaceScene.MENU_EXIT, s.Scene_state);
		Game.key(-2);
		assertEquals(SurfaceScene.MENU_NEWGAME, s.Scene_state);
		Game.key(-2, -2);
		assertEquals(SurfaceScene.MENU_HELP, s.Scene_state);
	}

	@Test
	public void helpHasFourPagesThatWrapAndScroll() {
		Game.entry(SurfaceScene.MENU_HELP);
		Game.key(-5);
		assertTrue(submenu());
		Game.key(-3);
		// From page 0, -3 wraps to page 3, so there are four pages. From 3, -4 wraps to 0, and two
		// more presses reach 2.
		assertEquals(3, Game.num(s, "option_help"));
		Game.key(-4);
		assertEquals(0, Game.num(s, "option_help"));
		Game.key(-4, -4);
		assertEquals(2, Game.num(s, "option_help"));
		Game.key(-2);
		// TextTool.page_showID is the scroll line: -2 moves it below the top, and -1 moves it back
		// up.
		int line = TextTool.page_showID;
		assertTrue(line > 0);
		Game.key(-1);
		assertTrue(TextTool.page_showID < line);
		Game.key(-7);
		assertFalse(submenu());
	}

	@Test
	public void aboutOpensAndScrolls() {
		Game.entry(SurfaceScene.MENU_ABOUT);
		Game.key(-5);
		assertTrue(submenu());
		assertEquals(0, TextTool.page_showID);
		Game.key(-2);
		assertTrue(TextTool.page_showID > 0);
		Game.key(-7);
		assertFalse(submenu());
	}

	@Test
	public void scoresAreShownHighToLowAndSavedWithTheMission() {
		Constant.score_game = new int[] { 5, 40, 10, 30, 20 };
		Game.entry(SurfaceScene.MENU_SCORE);
		Game.key(-5);
		// Opening the scores screen leaves Constant.score_game sorted high to low.
		assertArrayEquals(new int[] { 40, 30, 20, 10, 5 }, Constant.score_game);

		Constant.active_mission = 3;
		c.stream.SaveGame();
		Constant.active_mission = 1;
		Constant.score_game = new int[5];
		// LoadGame returns 1 here and restores both the mission and the sorted scores over the
		// values overwritten just before.
		assertEquals(1, c.stream.LoadGame());
		assertEquals(3, Constant.active_mission);
		assertArrayEquals(new int[] { 40, 30, 20, 10, 5 }, Constant.score_game);

		Game.opened();
		Game.key(-7);
		assertFalse(submenu());
	}

	@Test
	public void uploadingTheScoreFailsAtTheBillingStandInAndGoesBack() {
		Game.entry(SurfaceScene.MENU_SCORE);
		Game.key(-5);
		Game.opened();
		Game.key(-6);
		assertTrue(Constant.is_wap);
		assertEquals(WapScene.CHOOSE_SCORE, c.wap.payKind);
		Game.key(-6);
		// MsgPay sets sendMessageState to 1 as soon as it sends, so payNow stays 0.
		Game.until("send", () -> c.wap.payState == 1);
		assertNotEquals(0, MsgPay.sendMessageState);
		assertEquals(0, c.wap.payNow);
		Game.key(-6);
		assertEquals(2, c.wap.payState);
		// -7 leaves the payment scene for the scores screen, which is still open.
		Game.key(-7);
		assertFalse(Constant.is_wap);
		assertEquals(SurfaceScene.MENU_SCORE, s.Scene_state);
		assertTrue(submenu());
		Game.key(-7);
		assertFalse(submenu());
	}
}
