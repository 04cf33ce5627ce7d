import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one canvas: it owns the scenes, hands them paint, keys and ticks, and holds the drawing
 * helpers they share (dialog box, settings, soft keys, pointers, leaves) and the music.
 */
public class MainCanvas extends Canvas {

	public Midlet midlet = null;
	public StreamTool stream = null;
	public TextTool text = null;
	public String[] lang = null;

	public Scene scene = null;
	public LoadScene load = null;
	public SurfaceScene surface = null;
	public GameScene gs = null;
	public WapScene wap = null;

	public Image img_menufont = null;
	public Image img_bkground = null;
	public Image img_flower = null;

	public static boolean is_soundon = false;
	public static boolean is_vibrate = false;

	//音乐 0 菜单 1 游戏
	private Media[] media = null;

	/**
	 * The tools, the language table and the images come first, and the scenes last, since each
	 * scene is handed this canvas. If an image fails to load, the error is printed and that field
	 * stays null. LogoScene is always the first scene.
	 */
	public MainCanvas(Midlet m) {
		midlet = m;
		setFullScreenMode(true);
		stream = new StreamTool();
		text = new TextTool();
		lang = stream.loadLangUnicode("lang.dat", Constant.TEXT_MAXLINE);
		// The exit dialog offers this link only when the JAD or manifest gives one.
		Constant.webStr = midlet.getAppProperty("webStr");
		try {
			img_bkground = Image.createImage("/menu/bkground.png");
			img_flower = Image.createImage("/menu/flower.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		load = new LoadScene(this);
		wap = new WapScene(this);
		scene = new LogoScene(this);
	}

	/**
	 * The font is set again before every frame, so a scene starts with the same font whatever the
	 * last one left.
	 */
	protected void paint(Graphics g) {
		text.setFont(g);
		scene.render(g);
	}

	protected void keyPressed(int key) {
		scene.keyPressed(key);
	}

	protected void keyReleased(int key) {
		scene.keyReleased(key);
	}

	protected void showNotify() {
		scene.showNotify();
	}

	protected void hideNotify() {
		scene.hideNotify();
	}

	/**
	 * One tick of the current scene; Midlet calls it in a loop.
	 */
	public void run() {
		scene.run();
	}

	public void refresh() {
		refresh(Constant.SLEEPTIME);
	}

	public void refresh(int ms) {
		repaint();
		// serviceRepaints returns only once the pending paint is done, so the frame is on screen
		// before the sleep starts.
		serviceRepaints();
		sleep(ms);
	}

	public static void sleep() {
		sleep(Constant.SLEEPTIME);
	}

	public static void sleep(long ms) {
		// An interrupt is ignored, so the sleep can end early.
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/* -------------音乐---------------- */

	public void createMenuMedia() {
		// Index 0 is the menu track and 1 the game track, the ids that play and stop take. Call
		// this before either of them, since media is null until then.
		media = new Media[] { new Media("/music/menu.mid"), new Media("/music/game.mid") };
		for (int i = 0; i < media.length; i++) {
			media[i].load();
		}
	}

	public void playMenuMedia(int id) {
		media[id].play();
	}

	public void stopMenuMedia(int id) {
		media[id].stop();
	}

	public void clearMenuMedia() {
		// This can be called before createMenuMedia.
		if (media != null) {
			for (int i = 0; i < media.length; i++) {
				media[i].close();
			}
		}
	}

	/* -------------对话框---------------- */

	public boolean is_borderover = false;
	/**
	 * The box opens over 5 calls of runDialogBorderAnimation.
	 */
	private final int BORDER_STEP = 5;
	private final int[] BORDER_COLOR = { 0x5a2d00 };
	private int border_x = 0, border_y = 0, border_w = 0, border_h = 0;
	private int border_step = 0;

	public void initDialogBorderAnimation(int x, int y, int w, int h) {
		border_x = x;
		border_y = y;
		border_w = w;
		border_h = h;
		border_step = 0;
		is_borderover = false;
	}

	/**
	 * Opens the box one step and repaints; it also runs out when no box was set.
	 */
	public void runDialogBorderAnimation() {
		// The step stops at BORDER_STEP, so extra calls only repaint.
		if (border_step < BORDER_STEP) {
			border_step++;
		}
		is_borderover = border_step >= BORDER_STEP;
		refresh();
	}

	public void drawDialogBorderAnimation(Graphics g, int type) {
		drawDialogBorderAnimation(g, type, 0);
	}

	/**
	 * The box grows from its centre; dy moves it down.
	 */
	public void drawDialogBorderAnimation(Graphics g, int type, int dy) {
		// For example, with border_w 200 at step 2, w is 200 * 2 / 5 = 80 and x moves in by (200 -
		// 80) >> 1 = 60.
		int w = border_w * border_step / BORDER_STEP;
		int h = border_h * border_step / BORDER_STEP;
		drawDialogBorder(g, type, border_x + ((border_w - w) >> 1), border_y + dy + ((border_h - h) >> 1), w, h);
	}

	public void drawDialogBorder(Graphics g, int type, int x, int y, int w, int h) {
		// type indexes BORDER_COLOR, which holds one colour, so only type 0 draws.
		GraphicsTool.fillRect(g, BORDER_COLOR[type], x, y, w, h);
		// drawRect covers w - 4 pixels, so the frame sits 2 px inside the fill on every side.
		GraphicsTool.drawRect(g, 0xffcc00, x + 2, y + 2, w - 5, h - 5);
		GraphicsTool.restClip(g);
	}

	/**
	 * Soft-key labels: left confirm (-6), right back (-7).
	 */
	public void drawBottomIcon(Graphics g, boolean left, boolean right) {
		if (left) {
			// The positions are fixed for a 240 x 320 screen: 2 px from the left and right edges,
			// 2 px above the bottom.
			text.drawOutlineString(g, "确定", 0xffffff, 0xbd6b00, 2, 318, Graphics.LEFT | Graphics.BOTTOM);
		}
		if (right) {
			text.drawOutlineString(g, "返回", 0xffffff, 0xbd6b00, 238, 318, Graphics.RIGHT | Graphics.BOTTOM);
		}
		GraphicsTool.restClip(g);
	}

	/* -------------设置---------------- */

	/**
	 * Row 0 sound, row 1 vibration.
	 */
	public void drawSet(Graphics g, int row) {
		drawDialogBorderAnimation(g, 0);
		if (is_borderover) {
			drawSetRow(g, "声音", is_soundon, 130, row == 0);
			drawSetRow(g, "震动", is_vibrate, 170, row == 1);
			drawBottomIcon(g, true, true);
		}
	}

	private void drawSetRow(Graphics g, String name, boolean on, int y, boolean slt) {
		g.setColor(slt ? 0xffff00 : 0xffffff);
		text.drawString(g, name + (on ? " : 开" : " : 关"), 120, y, Graphics.TOP | Graphics.HCENTER);
		if (slt) {
			// The left arrow spans 60 to 72 and the right one starts at 60 + 12 + 96 = 168 and
			// ends at 180, so the pair is centred on x 120, the same as the text.
			drawPointer(g, 60, y, 96, false, false, true, true);
		}
	}

	/**
	 * Toggles a row; sound on plays track music, vibration on vibrates once.
	 */
	public void keySet(int row, int music) {
		// Any row other than 0 toggles vibration. music must be a valid index into the media that
		// createMenuMedia built.
		if (row == 0) {
			is_soundon = !is_soundon;
			if (is_soundon) {
				playMenuMedia(music);
			} else {
				stopMenuMedia(music);
			}
		} else {
			is_vibrate = !is_vibrate;
			if (is_vibrate) {
				midlet.Vibrate();
			}
		}
	}

	/* -------------文字颜色---------------- */

	private final int[] ANIMATION_COLOR = { 0xffffff, 0xffff66, 0x66ffff, 0xffcc99 };
	private int animation_color = 0;

	public void setAnimationColor(Graphics g) {
		// The shift keeps each colour for 4 calls, so a full cycle takes 16 calls: calls 0 to 3
		// are white, and 4 to 7 are 0xffff66.
		g.setColor(ANIMATION_COLOR[(animation_color >> 2) % ANIMATION_COLOR.length]);
		animation_color++;
	}

	public void resetAnimationColor() {
		animation_color = 0;
	}

	/* -------------落叶---------------- */

	private int[][] leaves = null;

	public void initLeaves() {
		// Each leaf is { x, y }.
		leaves = new int[5][2];
		for (int i = 0; i < leaves.length; i++) {
			leaves[i][0] = MathTool.getRandom(240);
			leaves[i][1] = MathTool.getRandom(320);
		}
	}

	public void drawLeaves(Graphics g) {
		if (leaves == null) {
			return;
		}
		GraphicsTool.restClip(g);
		g.setColor(0x33aa33);
		for (int i = 0; i < leaves.length; i++) {
			g.fillArc(leaves[i][0], leaves[i][1], 8, 5, 0, 360);
			// Each leaf sways and falls, and comes back at the top.
			leaves[i][0] += MathTool.sin(leaves[i][1] * 6) / 5000;
			// MathTool.sin is scaled by 10000, so the sway is at most 2 px a frame. Integer
			// division gives 0 while the sine is under 5000.
			leaves[i][1] += 2;
			if (leaves[i][1] > 320) {
				leaves[i][0] = MathTool.getRandom(240);
				// At -5 the leaf starts just above the screen instead of appearing whole at the
				// top.
				leaves[i][1] = -5;
			}
		}
	}

	public void clearLeaves() {
		leaves = null;
	}

	/**
	 * Arrows 12 px wide: up above down at x (distance between them), or left at x and right
	 * distance past the left one's end.
	 */
	public static void drawPointer(Graphics g, int x, int y, int distance, boolean up, boolean down,
			boolean left, boolean right) {
		GraphicsTool.restClip(g);
		g.setColor(0xffcc00);
		if (up) {
			g.fillTriangle(x + 6, y, x, y + 8, x + 12, y + 8);
			// The down arrow then starts distance pixels below the 8 px tall up arrow. With both
			// up and left set, the left arrow moves down too.
			y += 8 + distance;
		}
		if (down) {
			g.fillTriangle(x, y, x + 12, y, x + 6, y + 8);
		}
		if (left) {
			g.fillTriangle(x, y + 6, x + 12, y, x + 12, y + 12);
		}
		if (right) {
			// The right arrow starts 12 px past x, the width of the left arrow, plus distance.
			x += 12 + distance;
			g.fillTriangle(x, y, x, y + 12, x + 12, y + 6);
		}
	}

	public void OpenWeb(String url) {
		midlet.WebRequest(url);
	}
}
