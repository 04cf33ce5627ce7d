/*
 * Fire on mission 2, which is not unlocked, leaves the selection screen up. Left back to mission 1
 * and fire go through the loader into a game with 36 tiles.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MissionSelectTest {

	@Test
	public void aLockedMissionCannotStartAnUnlockedOneStartsTheGame() {
		MainCanvas c = Game.menu();
		WapScene.is_lock = false;
		Game.entry(SurfaceScene.MENU_NEWGAME);
		Game.key(-5);
		assertEquals(SurfaceScene.MENU_SELECTMISSION, c.surface.Scene_state);
		Game.idle();
		Game.key(-4);
		assertEquals(1, c.surface.option_mission);
		Game.key(-5);
		assertSame(c.surface, c.scene);
		assertEquals(SurfaceScene.MENU_SELECTMISSION, c.surface.Scene_state);
		Game.key(-3, -5);
		assertSame(c.load, c.scene);
		assertEquals(1, Constant.mission);
		Game.started();
		assertEquals(36, c.gs.map.map_ele_num);
	}
}
