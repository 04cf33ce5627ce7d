/*
 * Toggles sound and vibration on from the main menu's settings, then off again from the in-game
 * menu's entry 3. -7 then leaves that submenu. A Media closed and loaded again must play once
 * more.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class SettingsTest {

	@Test
	public void settingsToggleSoundAndVibrationFromBothMenus() {
		MainCanvas c = Game.menu();
		assertFalse(MainCanvas.is_soundon);
		Game.entry(SurfaceScene.MENU_SET);
		Game.key(-5);
		Game.opened();
		// Fire on row 0 toggles sound; down then fire toggles vibration.
		Game.key(-5);
		assertTrue(MainCanvas.is_soundon);
		Game.key(-2, -5);
		assertTrue(MainCanvas.is_vibrate);
		Game.key(-7);

		GameScene gs = Game.play(1);
		Game.key(-6);
		while (gs.menu.Scene_state != 3) {
			Game.key(-2);
		}
		Game.key(-5);
		Game.opened();
		Game.key(-5);
		assertFalse(MainCanvas.is_soundon);
		Game.key(-2, -5);
		assertFalse(MainCanvas.is_vibrate);
		Game.key(-7);
		assertFalse(gs.menu.is_submenu);
	}

	@Test
	public void musicPlaysAgainAfterAClose() {
		Media music = new Media("/music/menu.mid");
		music.load();
		music.play();
		music.close();
		music.load();
		music.play();
		assertEquals(Player.STARTED, music.player.getState());
	}
}
