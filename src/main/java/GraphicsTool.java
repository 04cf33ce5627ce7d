/*
 * Static drawing helpers for an MIDP Graphics on a 240x320 screen. The primitive wrappers set a
 * colour and a clip and then draw, and they leave that clip in place until restClip or restScreen
 * resets it. fastScale resizes an image by nearest-neighbour sampling in two passes, and
 * drawRegion maps this class's transform codes onto Nokia DirectGraphics flips and rotations. The
 * fade section keeps one image's ARGB pixels in shared static arrays: Alpha_init must run first,
 * then one run method per frame while alpha_runMax or alpha_runMin is set, then AlphaImage_paint,
 * and AlphaImage_rest clears everything.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsTool {

	/**
	 * These codes are this class's own numbering and are used only by drawRegion, which sends any
	 * value outside 1..7 to its untransformed default branch.
	 */
	public static final int TRANS_NONE = 0;
	/**
	 * 顺时针旋转90度
	 */
	public static final int TRANS_ROT90 = 1;
	/**
	 * 180度
	 */
	public static final int TRANS_ROT180 = 2;
	/**
	 * 270度
	 */
	public static final int TRANS_ROT270 = 3;
	/**
	 * 进行反射的变换
	 */
	public static final int TRANS_MIRROR = 4;
	/**
	 * 反射并顺时针旋转90度
	 */
	public static final int TRANS_MIRROR_ROT90 = 5;
	/**
	 * 反射并旋转180度
	 */
	public static final int TRANS_MIRROR_ROT180 = 6;
	/**
	 * 反射并旋转270度
	 */
	public static final int TRANS_MIRROR_ROT270 = 7;

	/**
	 * 填充矩形
	 * 
	 * @param g
	 * @param FillColor
	 * @param StartX
	 * @param StartY
	 * @param FillWidth
	 * @param FillHeight
	 */
	public static void fillRect(Graphics g, int FillColor, int StartX,
			int StartY, int FillWidth, int FillHeight) {
		g.setColor(FillColor);
		// The clip is set to exactly the filled area and stays that way after the method returns.
		g.setClip(StartX, StartY, FillWidth, FillHeight);
		g.fillRect(StartX, StartY, FillWidth, FillHeight);
	}

	/**
	 * 画矩形
	 * 
	 * @param g
	 * @param Color
	 * @param StartX
	 * @param StartY
	 * @param RectWidth
	 * @param RectHeight
	 */
	public static void drawRect(Graphics g, int Color, int StartX,
			int StartY, int RectWidth, int RectHeight) {
		g.setColor(Color);
		// An outline drawn by Graphics.drawRect covers width+1 by height+1 pixels, so the clip is
		// padded by 5 to keep the right and bottom edges.
		g.setClip(StartX, StartY, RectWidth + 5, RectHeight + 5);
		g.drawRect(StartX, StartY, RectWidth, RectHeight);
	}

	/**
	 * 填充圆角矩形
	 * 
	 * @param g
	 * @param FillColor
	 * @param StartX
	 * @param StartY
	 * @param FillWidth
	 * @param FillHeight
	 * @param arcWidth
	 * @param arcHeight
	 */
	public static void fillRectRound(Graphics g, int FillColor,
			int StartX, int StartY, int FillWidth, int FillHeight,
			int arcWidth, int arcHeight) {
		g.setColor(FillColor);
		g.setClip(StartX, StartY, FillWidth, FillHeight);
		g.fillRoundRect(StartX, StartY, FillWidth, FillHeight, arcWidth,
				arcHeight);
	}

	/**
	 * 画圆角矩形
	 * 
	 * @param g
	 * @param Color
	 * @param StartX
	 * @param StartY
	 * @param RectWidth
	 * @param RectHeight
	 * @param arcWidth
	 * @param arcHeight
	 */
	public static void drawRectRound(Graphics g, int Color, int StartX,
			int StartY, int RectWidth, int RectHeight, int arcWidth,
			int arcHeight) {
		g.setColor(Color);
		// Padded for the same reason as drawRect, so the right and bottom edges of the outline are
		// not cut off.
		g.setClip(StartX, StartY, RectWidth + 5, RectHeight + 5);
		g.drawRoundRect(StartX, StartY, RectWidth, RectHeight, arcWidth,
				arcHeight);
	}

	/**
	 * 填充圆弧
	 * 
	 * @param g
	 * @param Color
	 * @param StartX
	 * @param StartY
	 * @param FillWidth
	 * @param FillHeight
	 * @param startAngle
	 * @param arcHeight
	 */
	public static void fillArc(Graphics g, int Color, int StartX,
			int StartY, int FillWidth, int FillHeight, int startAngle,
			int arcHeight) {
		g.setColor(Color);
		g.setClip(StartX, StartY, FillWidth, FillHeight);
		g.fillArc(StartX, StartY, FillWidth, FillHeight, startAngle, arcHeight);
	}

	/**
	 * 
	 * @param g
	 * @param Color
	 * @param StartX
	 * @param StartY
	 * @param RectWidth
	 * @param RectHeight
	 * @param startAngle
	 * @param arcAngle
	 */
	public static void drawArc(Graphics g, int Color, int StartX,
			int StartY, int RectWidth, int RectHeight, int startAngle,
			int arcAngle) {
		g.setColor(Color);
		// Padded by 5 on every side, so the stroke at each edge of the bounding box stays visible.
		g.setClip(StartX - 5, StartY - 5, RectWidth + 10, RectHeight + 10);
		g.drawArc(StartX, StartY, RectWidth, RectHeight, startAngle, arcAngle);
	}

	/**
	 * 
	 * @param g
	 * @param color
	 */
	public static void restScreen(Graphics g, int color) {
		// Fills the whole 240x320 screen, which also leaves the clip covering the full screen.
		GraphicsTool.fillRect(g, color, 0, 0, 240, 320);
	}

	public static void restClip(Graphics g) {
		// Resets the clip that every helper here leaves narrowed to its own area.
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * 缩放图片
	 * 
	 * @param imgSrc
	 * @param scale100
	 * @return
	 */
	public static final Image fastScale(Image imgSrc, int scale100) {
		int width = imgSrc.getWidth();
		int height = imgSrc.getHeight();
		// Multiplying before dividing keeps precision, for example 120x80 at scale 50 becomes
		// 60x40. A result of 0 makes Image.createImage throw IllegalArgumentException.
		width *= scale100;
		width /= 100;
		height *= scale100;
		height /= 100;

		return fastScale(imgSrc, width, height);
	}

	private static final Image fastScale(Image img_src, int dest_w, int dest_h) {
		int src_w = img_src.getWidth();
		int src_h = img_src.getHeight();

		Graphics g = null;
		Image img_temp = Image.createImage(dest_w, src_h);
		g = img_temp.getGraphics();

		// 16.16 fixed-point source step per destination column, started at half a step so each
		// column samples near the centre of its span. For example, with src_w 100 and dest_w 50,
		// delta is 2<<16 and pos starts at 1<<16, so destination columns 0 and 1 take source
		// columns 1 and 3.
		int delta = (src_w << 16) / dest_w;
		int pos = delta >> 1;
		for (int x = 0; x < dest_w; x++) {
			// The clip is one destination column wide, and the whole source is shifted left by
			// pos>>16, so only the chosen source column lands in it.
			g.setClip(x, 0, 1, src_h);
			g.drawImage(img_src, x - (pos >> 16), 0, Graphics.TOP
					| Graphics.LEFT);
			pos += delta;
		}
		// Mutable images from Image.createImage start white, so this pass turns that white, and
		// any pure-white source pixels, into transparency before the vertical pass.
		img_temp = GraphicsTool.createOpaqueImage(img_temp, dest_w, src_h);

		Image img_dest = Image.createImage(dest_w, dest_h);
		g = img_dest.getGraphics();
		// Same sampling as the first pass, but applied to rows of the intermediate image.
		delta = (src_h << 16) / dest_h;
		pos = delta >> 1;
		for (int y = 0; y < dest_h; y++) {
			g.setClip(0, y, dest_w, 1);
			g.drawImage(img_temp, 0, y - (pos >> 16), Graphics.TOP
					| Graphics.LEFT);
			pos += delta;
		}
		img_dest = GraphicsTool.createOpaqueImage(img_dest, dest_w, dest_h);

		img_temp = null;
		return img_dest;
	}

	/**
	 * Copies the pixels into a w*h int array, allocated on each call, and draws them with alpha
	 * processing so transparent pixels are honoured.
	 */
	public static void fastScale_paint(Image img, int x, int y, Graphics g) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] data = new int[w * h];

		img.getRGB(data, 0, w, 0, 0, w, h);

		g.setClip(x, y, w, h);
		g.drawRGB(data, 0, w, x, y, w, h, true);
	}

	/**
	 * Reads the top-left width x height area; only pixels equal to 0xffffffff change, and the
	 * returned image is a new RGB image with alpha enabled.
	 */
	public static Image createOpaqueImage(Image img_src, int width, int height) {

		int[] rgb = new int[width * height];
		img_src.getRGB(rgb, 0, width, 0, 0, width, height);

		// 纯白色的像素变为全透明
		for (int i = 0; i < width * height; i++) {

			if (rgb[i] == 0xffffffff) {
				// Keeps the colour bits and zeroes the alpha byte.
				rgb[i] &= 0x00ffffff;

			}
		}
		img_src = Image.createRGBImage(rgb, width, height, true);

		return img_src;
	}

	/**
	 * DirectGraphics transforms the whole image, so each case computes where the source region
	 * lies inside the transformed image (newx, newy) and its transformed size. Drawing is then
	 * clipped to that rectangle.
	 */
	public static void drawRegion(Graphics g, Image img_pic, int pic_x,
			int pic_y, int pic_width, int pic_height, int translate, int x,
			int y, int anchor) {

		int newx = 0, newy = 0;
		int neww = 0, newh = 0;

		switch (translate) {
		case TRANS_ROT90:
			// DirectGraphics rotates counter-clockwise, so a clockwise 90 becomes ROTATE_270. For
			// example, in a 100x60 image the region x10 y5 w20 h30 lands at newx 60-30-5=25, newy
			// 10, with size 30x20.
			newx = img_pic.getHeight() - pic_height - pic_y;
			newy = pic_x;
			neww = pic_height;
			newh = pic_width;
			translate = DirectGraphics.ROTATE_270;
			break;
		case TRANS_ROT180:
			newx = img_pic.getWidth() - pic_width - pic_x;
			newy = img_pic.getHeight() - pic_height - pic_y;
			neww = pic_width;
			newh = pic_height;
			translate = DirectGraphics.ROTATE_180;
			break;
		case TRANS_ROT270:
			newx = pic_y;
			newy = img_pic.getWidth() - pic_width - pic_x;
			neww = pic_height;
			newh = pic_width;
			translate = DirectGraphics.ROTATE_90;
			break;
		case TRANS_MIRROR:
			newx = img_pic.getWidth() - pic_width - pic_x;
			newy = pic_y;
			neww = pic_width;
			newh = pic_height;
			translate = DirectGraphics.FLIP_HORIZONTAL;
			break;
		// Mirroring and then turning 180 degrees equals a vertical flip, so only y is reflected.
		case TRANS_MIRROR_ROT180:
			newx = pic_x;
			newy = img_pic.getHeight() - pic_height - pic_y;
			neww = pic_width;
			newh = pic_height;
			translate = DirectGraphics.FLIP_VERTICAL;
			break;
		case TRANS_MIRROR_ROT90:
			newx = img_pic.getHeight() - pic_height - pic_y;
			newy = img_pic.getWidth() - pic_width - pic_x;
			neww = pic_height;
			newh = pic_width;
			translate = DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_270;
			break;
		case TRANS_MIRROR_ROT270:
			newx = pic_y;
			newy = pic_x;
			neww = pic_height;
			newh = pic_width;
			translate = DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_90;
			break;
		default:
			newx = pic_x;
			newy = pic_y;
			neww = pic_width;
			newh = pic_height;
			translate = 0;
			break;
		}
		// The anchor is applied by hand using the transformed size, because DirectGraphics is
		// always given TOP|LEFT.
		if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
			x -= neww;
		} else if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
			x -= neww >> 1;
		}

		if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
			y -= newh;
		} else if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) {
			y -= (newh >> 1);
		}
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		g.setClip(x, y, neww, newh);
		// The whole transformed image is offset so that the region's corner falls on x,y, and the
		// clip hides the rest.
		dg.drawImage(img_pic, x - newx, y - newy, Graphics.TOP | Graphics.LEFT,
				translate);
	}

	// ==========================================================================================================

	public static Image img_alpha;
	/**
	 * alpha_img_data is the buffer that paint draws. alpha_tmpData marks with 1 each pixel whose
	 * alpha was non-zero at init, and only marked pixels are changed later, so transparent
	 * background stays transparent.
	 */
	public static int alpha_img_W, alpha_img_H;
	public static int[] alpha_img_data;
	private static final byte OPAQUE_COLOR = 10;
	/**
	 * Current fade alpha, written into the top byte of each marked pixel; it only means a byte
	 * value while it stays in 0..255.
	 */
	private static int alpha_level = 0;
	/**
	 * Callers set alpha_runMax or alpha_runMin to start a fade; the run methods set alpha_runing
	 * while fading and clear both flags when the fade ends.
	 */
	public static boolean alpha_runMax = false;
	public static boolean alpha_runMin = false;
	public static boolean alpha_runing = false;
	public static int[] alpha_tmpData;

	public static void Alpha_init(Image img, String fileName, int mode) {
		// Loads from a resource only when no image is passed. If loading throws IOException, the
		// trace is printed and img_alpha keeps its previous value.
		if (img == null && fileName != null) {
			try {
				img_alpha = Image.createImage(fileName);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} else {
			img_alpha = img;
		}

		AlphaImage_init(img_alpha, mode);
	}

	/**
	 * For a fully opaque pixel, the AND leaves an alpha equal to the mask's top byte, in eight
	 * steps from 0x00 to 0xff. Partly transparent pixels get a bitwise AND of the two bytes.
	 */
	public static int[] alpha = { 0x00ffffff, 0x22ffffff, 0x44ffffff,
			0x66ffffff, 0x88ffffff, 0xaaffffff, 0xccffffff, 0xffffffff };

	/**
	 * Pixels are read again on each pass because the buffer is masked in place. The method also
	 * overwrites the shared fade width, height and buffer.
	 */
	public static Image[] AlphaImage_get(Image img) {
		Image[] img_re = new Image[8];
		alpha_img_W = img.getWidth();
		alpha_img_H = img.getHeight();
		alpha_img_data = new int[alpha_img_W * alpha_img_H];

		for (int i = 0; i < alpha.length; i++) {
			img.getRGB(alpha_img_data, 0, alpha_img_W, 0, 0, alpha_img_W,
					alpha_img_H);

			for (int j = 0; j < alpha_img_data.length; j++) {
				alpha_img_data[j] = alpha_img_data[j] & alpha[i];
			}
			img_re[i] = Image.createRGBImage(alpha_img_data, alpha_img_W,
					alpha_img_H, true);
		}

		return img_re;
	}

	public static Image AlphaImage_SetAlphaImage(Image img, int alpha) {
		Image img_re = null;
		int img_W = img.getWidth();
		int img_H = img.getHeight();
		int[] img_data = new int[img_W * img_H];
		img.getRGB(img_data, 0, img_W, 0, 0, img_W, img_H);

		for (int j = 0; j < img_data.length; j++) {
			img_data[j] = img_data[j] & alpha;
		}
		img_re = Image.createRGBImage(img_data, img_W, img_H, true);

		return img_re;
	}

	private static void AlphaImage_init(Image img, int mode) {
		int tmp = 0;
		alpha_img_W = img.getWidth();
		alpha_img_H = img.getHeight();
		alpha_img_data = new int[alpha_img_W * alpha_img_H];
		alpha_tmpData = new int[alpha_img_W * alpha_img_H];
		img.getRGB(alpha_img_data, 0, alpha_img_W, 0, 0, alpha_img_W,
				alpha_img_H);

		for (int j = 0; j < alpha_img_data.length; j++) {
			// The unsigned shift plus the mask extracts the alpha byte.
			tmp = (alpha_img_data[j] >>> 24) & 0xff;
			if (tmp == 0) {
				alpha_tmpData[j] = 0;
			} else {
				alpha_tmpData[j] = 1;
			}
		}

		// mode 0: 全透明, 1: 不透明, 2: 保持原样, 其他值作为透明度掩码
		if (mode == 0
				|| mode == 1
				|| mode == 2) {
			switch (mode) {
			case 0: {
				AlphaImage_SetMinAlpha();
				alpha_level = 0;
				break;
			}
			case 1: {
				AlphaImage_SetMaxAlpha();
				alpha_level = 245;
				break;
			}

			}
		} else {
			AlphaImage_setAlpha(mode);
		}
		// Only alpha_runing is reset here; alpha_runMax and alpha_runMin keep their values.
		alpha_runing = false;

		img = null;
	}

	public static void AlphaImage_SetMinAlpha() {

		for (int i = 0; i < alpha_img_data.length; i++) {

			if (alpha_tmpData[i] == 1) {
				alpha_img_data[i] &= 0x00ffffff;
			}
		}

	}

	public static void AlphaImage_SetMaxAlpha() {

		for (int i = 0; i < alpha_img_data.length; i++) {

			if (alpha_tmpData[i] == 1) {

				alpha_img_data[i] |= 0xff000000;
			}
		}
	}

	public static void AlphaImage_setAlpha(int alpha) {
		for (int i = 0; i < alpha_img_data.length; i++) {
			if (alpha_tmpData[i] == 1) {
				alpha_img_data[i] &= alpha;
			}
		}
	}

	public static int alphaT = 6;

	/**
	 * Fade-in stops once alpha_level >= 255-step, so with step 10 from 0 it ends at 250. Fade-out
	 * stops on the alphaT counter instead: each fade-in call adds 1, so after 25 fade-in calls
	 * (alphaT 31) fade-out needs 30 calls to reach 1.
	 */
	public static void AlphaImage_runAlpha(int step) {

		if (alpha_runMax) {
			alpha_runing = true;
			alpha_level += step;
			alphaT++;
			for (int i = 0; i < alpha_img_data.length; i++) {
				if (alpha_tmpData[i] == 1) {
					alpha_img_data[i] &= 0x00ffffff;
					alpha_img_data[i] |= alpha_level << 24;
				}
			}

			if (alpha_level >= 255 - step) {
				alpha_runing = false;
				alpha_runMax = false;
			}
		} else if (alpha_runMin) {
			alpha_runing = true;
			// Held at 0: a negative counter would set the alpha byte high.
			alpha_level = Math.max(alpha_level - step, 0);
			alphaT--;
			for (int i = 0; i < alpha_img_data.length; i++) {
				if (alpha_tmpData[i] == 1) {
					alpha_img_data[i] &= 0x00ffffff;
					alpha_img_data[i] |= alpha_level << 24;
				}
			}

			if (alphaT <= 1) {
				alpha_runMin = false;
				alpha_runing = false;
			}
		}
	}

	/**
	 * Fixed step of 10; from 0 the levels run 10, 20 and so on up to 250, where the >=245 test
	 * ends the fade.
	 */
	public static void AlphaImage_runAlphaMAX() {
		if (alpha_runMax) {
			alpha_runing = true;
			alpha_level += 10;
			for (int i = 0; i < alpha_img_data.length; i++) {
				if (alpha_tmpData[i] == 1) {
					alpha_img_data[i] &= 0x00ffffff;
					alpha_img_data[i] |= alpha_level << 24;
				}
			}
			if (alpha_level >= 245) {
				alpha_runMax = false;
				alpha_runing = false;
			}
		}
	}

	/**
	 * From 250 the levels fall by 10 and stop at 10, so faded pixels keep alpha 10 rather than 0.
	 */
	public static void AlphaImage_runAlphaMIN() {
		if (alpha_runMin) {
			alpha_runing = true;
			alpha_level -= 10;
			for (int i = 0; i < alpha_img_data.length; i++) {
				if (alpha_tmpData[i] == 1) {
					alpha_img_data[i] &= 0x00ffffff;
					alpha_img_data[i] |= alpha_level << 24;
				}
			}
			if (alpha_level <= 10) {
				alpha_runMin = false;
				alpha_runing = false;
			}
		}
	}

	public static void AlphaImage_paint(int x, int y, Graphics g) {

		// Clips to the image box, so the drawRGB call draws nothing outside it.
		g.setClip(x, y, alpha_img_W, alpha_img_H);
		// The part left of the screen is cut here, as the host's drawRGB does not clip it.
		int cut = x < 0 ? -x : 0;
		g.drawRGB(alpha_img_data, cut, alpha_img_W, x + cut, y, alpha_img_W - cut,
				alpha_img_H, true);

	}

	/**
	 * Nulls both buffers, so Alpha_init must run again before any set, run or paint call. alphaT
	 * returns to 6 so the next fade-out count starts fresh.
	 */
	public static void AlphaImage_rest() {
		img_alpha = null;
		alpha_img_W = 0;
		alpha_img_H = 0;
		alpha_img_data = null;
		alpha_level = 0;
		alpha_runMax = false;
		alpha_runMin = false;
		alpha_runing = false;
		alpha_tmpData = null;
		alphaT = 6;
	}
}
