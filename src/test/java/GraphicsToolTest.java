import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GraphicsTool's turned regions and alpha buffer, on small images, while the title intro waits
 * for a key and leaves the alpha buffer alone.
 */
public class GraphicsToolTest {

	@BeforeClass
	public static void boot() {
		MainCanvas c = Game.boot(-7);
		Game.until("title", () -> c.scene == c.surface && c.load.square_end_out());
	}

	/** Draws the region (1, 1, 2, 1) of a 3 x 2 image at (1, 1) and reads back the 3 x 3 corner. */
	private int[] region(int transform) {
		// Row 1 of the source is 4, blue, red. The region (1, 1, 2, 1) takes the blue and the red
		// pixels.
		Image src = Image.createRGBImage(new int[] { 1, 2, 3, 4, 0x0000ff, 0xff0000 }, 3, 2, false);
		Image dest = Image.createImage(3, 3);
		GraphicsTool.drawRegion(dest.getGraphics(), src, 1, 1, 2, 1, transform, 1, 1, Graphics.TOP | Graphics.LEFT);
		int[] rgb = new int[9];
		dest.getRGB(rgb, 0, 3, 0, 0, 3, 3);
		for (int i = 0; i < 9; i++) {
			// The mask drops the alpha byte so that only the colour is compared.
			rgb[i] &= 0xffffff;
		}
		return rgb;
	}

	@Test
	public void mirroredAndTurnedRegionsStandUpright() {
		int w = 0xffffff;
		// The turned 2 x 1 region stands as 1 x 2 in column 1. With MIRROR_ROT90 red is above
		// blue, and with MIRROR_ROT270 blue is above red. Every other pixel stays white.
		assertArrayEquals(new int[] { w, w, w, w, 0xff0000, w, w, 0x0000ff, w },
				region(GraphicsTool.TRANS_MIRROR_ROT90));
		assertArrayEquals(new int[] { w, w, w, w, 0x0000ff, w, w, 0xff0000, w },
				region(GraphicsTool.TRANS_MIRROR_ROT270));
	}

	@Test
	public void opaqueModeAndFadeOutKeepTheAlphaInRange() {
		Image half = Image.createRGBImage(new int[] { 0x80ff0000 }, 1, 1, true);
		GraphicsTool.AlphaImage_rest();
		// Mode 1 makes even a half-transparent pixel fully opaque.
		GraphicsTool.Alpha_init(half, null, 1);
		assertEquals(0xff, GraphicsTool.alpha_img_data[0] >>> 24);

		// a fade-out from the transparent start stays transparent
		GraphicsTool.AlphaImage_rest();
		GraphicsTool.Alpha_init(half, null, 0);
		GraphicsTool.alpha_runMin = true;
		// A step of 35 from alpha 0 must stop at 0 and not wrap to a high value.
		GraphicsTool.AlphaImage_runAlpha(35);
		assertEquals(0, GraphicsTool.alpha_img_data[0] >>> 24);
		GraphicsTool.AlphaImage_rest();
	}
}
