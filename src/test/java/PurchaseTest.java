/*
 * Drives the activation screen that starting mission 1 shows while WapScene.is_lock is set. With
 * MsgPay as it is, a send leaves sendMessageState non-zero and the lock stays. With payTwoYuan
 * overridden to report success, three sends unlock the game and the mission starts. LoadWap then
 * reads the unlock back.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PurchaseTest {

	private MainCanvas c;

	/** Starts mission 1 from the main menu and waits for the activation screen. */
	private void activation() {
		Game.entry(SurfaceScene.MENU_NEWGAME);
		Game.key(-5);
		Game.idle();
		Game.key(-5);
		Game.until("activation", () -> c.scene == c.gs && Constant.is_wap && c.wap.payKind == WapScene.CHOOSE_LOCK);
		Game.opened();
	}

	@Test
	public void activationFailsAtTheBillingStandInUntilThreePaidSendsUnlock() {
		c = Game.menu();
		assertTrue(WapScene.is_lock);
		activation();
		Game.key(-6);
		Game.until("send", () -> c.wap.payState == 1);
		assertNotEquals(0, MsgPay.sendMessageState);
		Game.key(-6, -7);
		Game.until("main menu", () -> c.scene == c.surface);
		assertTrue(WapScene.is_lock);

		// the test's own answer: each send goes through
		c.wap.msgpay = new MsgPay() {
			public void payTwoYuan() {
				super.payTwoYuan();
				sendMessageState = 0;
			}
		};
		Game.menu();
		activation();
		Game.key(-6);
		for (int i = 1; i <= 3; i++) {
			// payNow counts the sends, and is_payOver must turn true only once payNow reaches
			// PayTimes.
			Game.until("send", () -> c.wap.payState == 1 && c.wap.is_payOver == (c.wap.payNow >= c.wap.PayTimes));
			assertEquals(i, c.wap.payNow);
			Game.key(-6);
		}
		assertEquals(c.wap.WAP_SHOW, c.wap.Scene_state);
		assertFalse(WapScene.is_lock);
		Game.key(-6);
		Game.started();
		assertEquals(1, Constant.mission);

		WapScene.is_lock = true;
		c.wap.LoadWap();
		assertFalse(WapScene.is_lock);
	}
}
