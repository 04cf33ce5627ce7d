import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator's Headless host inside this JVM, the MIDlet's own thread ticking
 * it, and plays it through MainCanvas's key handlers.
 */
class Game {

	/**
	 * The MIDlet boots once per JVM, so each test starts from whatever state the earlier ones left
	 * behind.
	 */
	static MainCanvas canvas;

	/** Starts the MIDlet once and answers the sound prompt with soundKey. */
	static MainCanvas boot(int soundKey) {
		if (canvas == null) {
			// 240 x 320 is the screen that MainCanvas's fixed coordinates assume.
			Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320", "Midlet" });
			canvas = ((Midlet) MIDletBridge.getCurrentMIDlet()).canvas;
			// State 3 of LogoScene is the sound prompt. A soundKey of -6 turns sound on and -7
			// leaves it off.
			until("sound prompt", () -> canvas.scene instanceof LogoScene && canvas.scene.Scene_state == 3);
			key(soundKey);
		}
		return canvas;
	}

	/** Boots with sound off and passes the title intro to the main menu. */
	static MainCanvas menu() {
		boot(-7);
		until("title", () -> canvas.scene == canvas.surface && canvas.load.square_end_out());
		// The intro waits for fire, and only while is_flash is set.
		if (SurfaceScene.is_flash) {
			key(-5);
			until("main menu", () -> !SurfaceScene.is_flash);
		}
		return canvas;
	}

	/** From the main menu, with the purchase lock lifted by the test, starts a mission. */
	static GameScene play(int mission) {
		menu();
		// Lifting the lock and opening missions up to 10 lets any mission be picked.
		WapScene.is_lock = false;
		Constant.active_mission = 10;
		while (canvas.surface.Scene_state != SurfaceScene.MENU_NEWGAME) {
			key(-1);
		}
		key(-5);
		while (canvas.surface.option_mission != mission - 1) {
			// Waiting for the fades before each key, as a player would. option_mission counts from
			// 0.
			idle();
			key(-4);
		}
		idle();
		key(-5);
		return started();
	}

	/** Moves the main menu's highlight to the entry. */
	static void entry(byte entry) {
		idle();
		// The menu has six entries, so six steps reach any of them.
		for (int i = 0; i < 6 && canvas.surface.Scene_state != entry; i++) {
			key(-2);
		}
		Assert.assertEquals(entry, canvas.surface.Scene_state);
	}

	/** Waits until the loaded game is running. */
	static GameScene started() {
		until("game", () -> canvas.scene == canvas.gs && canvas.load.square_end_out()
				&& canvas.gs.Scene_state == canvas.gs.GAME_START);
		return canvas.gs;
	}

	/** Waits for the fades to finish, as a player would. */
	static void idle() {
		until("fade", () -> !GraphicsTool.alpha_runing && !GraphicsTool.alpha_runMax && !GraphicsTool.alpha_runMin);
	}

	/** Waits for the dialog box to open and the fades to finish. */
	static void opened() {
		until("dialog", () -> canvas.is_borderover);
		idle();
	}

	/** Empties the board, then puts value v at each (line, col, v) and counts the tiles. */
	static void board(int... cells) {
		byte[][] map = canvas.gs.map.map;
		// The board is 10 x 10 with an empty border. Tiles belong in lines and columns 1 to 8
		// only.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				map[i][j] = 0;
			}
		}
		for (int i = 0; i < cells.length; i += 3) {
			map[cells[i]][cells[i + 1]] = (byte) cells[i + 2];
		}
		// The count is the number of triples, stored as a byte.
		canvas.gs.map.map_ele_num = (byte) (cells.length / 3);
	}

	/** Picks the tile at (line, col) with the cursor and fire. */
	static void pick(int line, int col) {
		// The cursor wraps inside 1 to 8, so a line or column outside that range keeps this loop
		// going.
		while (canvas.gs.slt_ele_y != line) {
			key(-2);
		}
		while (canvas.gs.slt_ele_x != col) {
			key(-4);
		}
		key(-5);
	}

	/** Picks two tiles and waits for the game to compare them. */
	static void link(int l1, int c1, int l2, int c2) {
		pick(l1, c1);
		pick(l2, c2);
		until("compare", () -> !canvas.gs.is_compare);
	}

	static void key(int... codes) {
		for (int code : codes) {
			// Keys go straight to the handlers on the test thread, not through the emulator's
			// event queue.
			canvas.keyPressed(code);
			canvas.keyReleased(code);
		}
	}

	/** Polls the condition for up to 30 seconds. */
	static void until(String what, BooleanSupplier done) {
		// The condition is polled every 10 ms. The test fails after 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				Assert.fail("timed out waiting for " + what);
			}
			MainCanvas.sleep(10);
		}
	}

	/** Reads a private number field. */
	static int num(Object o, String name) {
		return ((Number) field(o, name)).intValue();
	}

	/** Reads a private field. */
	static Object field(Object o, String name) {
		try {
			// getDeclaredField searches only the object's own class, not its superclasses.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
