/*
 * Checks WapScene's purchase rules directly on the scene of one menu, built once for the class, so
 * the tests share its fields and statics. They cover how a price sets the message count, the stock
 * cap on buying, and what wapRun grants and LoadWap restores.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class WapRulesTest {

	private static WapScene wap;

	@BeforeClass
	public static void menu() {
		wap = Game.menu().wap;
	}

	@Test
	public void priceDecidesTheMessagesAndAHalfFinishedPurchaseResumes() {
		// AttainMoney gives 15 for an item or the score upload and 45 for CHOOSE_LOCK.
		assertEquals(15, wap.AttainMoney(wap.SHOP_EYE));
		assertEquals(45, wap.AttainMoney(WapScene.CHOOSE_LOCK));
		assertEquals(15, wap.AttainMoney(WapScene.CHOOSE_SCORE));

		wap.initSMS(45);
		// initSMS(45) sets PayTimes to 3, one message per 15.
		assertEquals(3, wap.PayTimes);
		assertEquals(wap.WAP_BUY, wap.Scene_state);
		assertEquals(0, wap.payState);
		assertFalse(wap.is_payOver);

		// one message already went through: ask to go on, send nothing
		wap.payNow = 1;
		wap.initSMS(45);
		assertEquals(2, wap.payState);
		assertEquals(1, wap.payNow);
	}

	@Test
	public void anItemCanBeBoughtWhileItsStockStaysAtNineOrLess() {
		// A buy adds 3, so eye stock 6 passes (6+3=9) and 7 fails (10). For the lock, slot 2 at 9
		// still passes.
		wap.trump_number[0] = 6;
		wap.checkCanBuy(wap.SHOP_EYE);
		assertTrue((Boolean) Game.field(wap, "is_canBuy"));
		wap.trump_number[0] = 7;
		wap.checkCanBuy(wap.SHOP_EYE);
		assertFalse((Boolean) Game.field(wap, "is_canBuy"));
		wap.trump_number[2] = 9;
		wap.checkCanBuy(WapScene.CHOOSE_LOCK);
		assertTrue((Boolean) Game.field(wap, "is_canBuy"));
	}

	@Test
	public void wapRunGrantsEachKindAndSaves() {
		wap.trump_number = new byte[] { 1, 0, 0 };
		wap.payNow = 2;
		// With slot 0 already at 1, the lock grant adds nothing but still clears is_lock and
		// resets payNow.
		wap.wapRun(WapScene.CHOOSE_LOCK);
		assertFalse(WapScene.is_lock);
		assertArrayEquals(new byte[] { 1, 0, 0 }, wap.trump_number);
		assertEquals(0, wap.payNow);

		wap.trump_number = new byte[] { 0, 0, 0 };
		wap.wapRun(WapScene.CHOOSE_LOCK);
		// From all zero, the lock grants 3 of each. Each buy then adds 3 to its own slot (eye slot
		// 0, move slot 1, time slot 2), so two move buys make 9.
		assertArrayEquals(new byte[] { 3, 3, 3 }, wap.trump_number);
		wap.wapRun(wap.SHOP_EYE);
		wap.wapRun(wap.SHOP_MOVE);
		wap.wapRun(wap.SHOP_MOVE);
		wap.wapRun(wap.SHOP_TIME);
		assertArrayEquals(new byte[] { 6, 9, 6 }, wap.trump_number);

		wap.trump_number = new byte[3];
		WapScene.is_lock = true;
		// wapRun saves, so LoadWap restores the stock and clears is_lock.
		wap.LoadWap();
		assertArrayEquals(new byte[] { 6, 9, 6 }, wap.trump_number);
		assertFalse(WapScene.is_lock);
	}
}
