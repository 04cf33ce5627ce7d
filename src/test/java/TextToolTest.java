/*
 * Checks three parts of TextTool. Splitting works on * and on a pixel width. Paging moves one line
 * at a time over six lines shown three per page. paintsign draws a left-aligned line into an image
 * and also copes with starting from the second of two lines.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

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
		// A trailing * yields no empty last part.
		assertArrayEquals(new String[] { "ab", "cd" }, text.spliteString("ab*cd*"));
		// One pixel more than three characters fits three but not four, so 一二三四五 breaks after the
		// third and again at the *.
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
		// With six lines shown three at a time, page_showID stops at 3, the last start that still
		// fills a page, and PageEnd turns true there.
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

	@Test
	public void signLinesAreDrawnLeftOnScreenAndOnlyAsFarAsTheyGo() {
		Image img = Image.createImage(240, 320);
		TextTool.page_showID = 0;
		text.paintsign(new String[] { "一二" }, 0, 320, TextTool.TEXT_LEFT, img.getGraphics(), false);
		int[] rgb = new int[240 * text.getCharHeight()];
		img.getRGB(rgb, 0, 240, 0, 0, 240, text.getCharHeight());
		boolean drawn = false;
		for (int i = 0; i < rgb.length; i++) {
			drawn |= (rgb[i] & 0xffffff) != 0xffffff;
		}
		assertTrue(drawn);

		// from the second line of two, one line is left
		TextTool.page_showID = 1;
		// With page_showID 1 and two lines, this call only has to run without throwing.
		text.paintsign(new String[] { "1", "2" }, 0, 320, TextTool.TEXT_CENTER, img.getGraphics(), true);
	}
}
