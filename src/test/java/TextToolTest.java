import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextToolTest {

	private static TextTool text;

	@BeforeClass
	public static void boot() {
		Game.boot(-7);
		text = new TextTool();
	}

	@Test
	public void splitsOnStarsAndOnTheWidth() {
		assertArrayEquals(new String[] { "ab", "cd" }, text.spliteString("ab*cd*"));
		int width = text.stringWidth("一二三") + 1;
		assertArrayEquals(new String[] { "一二三", "四五", "六" }, text.spliteString("一二三四五*六", width));
	}

	@Test
	public void pagesUpAndDownWithinTheText() {
		text.initText("1*2*3*4*5*6", 0, 0, 240, 3, false);
		assertEquals(0, TextTool.page_showID);
		assertFalse(text.PageEnd());
		for (int i = 0; i < 5; i++) {
			text.keyPageDown(false);
		}
		assertEquals(3, TextTool.page_showID);
		assertTrue(text.PageEnd());
		text.keyPageUp(false);
		assertEquals(2, TextTool.page_showID);
		for (int i = 0; i < 5; i++) {
			text.keyPageUp(false);
		}
		assertEquals(0, TextTool.page_showID);

		// a text shorter than the page is one page
		text.initText("1*2", 0, 0, 240, 5, false);
		assertTrue(text.PageEnd());
		text.keyPageDown(false);
		assertEquals(0, TextTool.page_showID);
	}
}
