/*
 * Opens the shop from the in-game choice and buys the first item. The send leaves sendMessageState
 * non-zero and the stock stays 3, which LoadWap also reads back after it is zeroed in memory. With
 * 7 in stock the buy is refused, and -7 leaves the shop back into play.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ShopTest {

	@Test
	public void buyingAnItemFailsAtTheBillingStandInAndTheStockIsCapped() {
		GameScene gs = Game.play(1);
		WapScene wap = Game.canvas.wap;
		Game.key(-7);
		while (gs.slt_shop != 0) {
			Game.key(-2);
		}
		Game.key(-5);
		assertTrue(Constant.is_wap);
		assertEquals(wap.WAP_CHOOSE, wap.Scene_state);

		Game.key(-5);
		assertEquals(wap.SHOP_EYE, wap.payKind);
		Game.opened();
		Game.key(-6);
		Game.until("send", () -> wap.payState == 1);
		assertNotEquals(0, MsgPay.sendMessageState);
		Game.key(-6, -7);
		assertEquals(wap.WAP_CHOOSE, wap.Scene_state);
		assertEquals(3, wap.trump_number[0]);
		wap.trump_number[0] = 0;
		wap.LoadWap();
		assertEquals(3, wap.trump_number[0]);

		// 7 + 3 would pass 9
		wap.trump_number[0] = 7;
		Game.key(-5);
		Game.opened();
		assertFalse((Boolean) Game.field(wap, "is_canBuy"));
		Game.key(-6);
		assertFalse((Boolean) Game.field(wap, "is_showInfo"));
		assertEquals(wap.WAP_CHOOSE, wap.Scene_state);
		assertEquals(7, wap.trump_number[0]);

		Game.key(-7);
		assertFalse(Constant.is_wap);
		assertFalse(gs.is_breakgame);
	}
}
