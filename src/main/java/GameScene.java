/*
 * Runs one level of a tile-matching game laid out for a 240 by 320 pixel screen, where two equal
 * tiles are removed when a path of at most three straight segments through empty cells joins them.
 * run, render and keyPressed all dispatch on Scene_state: it goes from the GAME_READY intro to
 * GAME_START play, may detour into GAME_WAP for the item dialog, and ends in GAME_END, and the
 * intro and ending are small step machines driven by readyState. Key presses only move the cursor,
 * set the pick and raise is_compare, and the next run tick does the matching through
 * arithmeticChess, which tests cells with searchMap and stores the path to draw with
 * checkDisplayPoint. Time is counted in whole seconds as game_time minus time_award against the
 * limit TIME_SHOCK, and pauses must go through the paired breakGameTime and backGameTime.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Board cells are map.map[line][col], where 0 is an empty cell and lines and columns 1 to 8 are
 * playable. Index 0 and 9 form an outer ring that a path may cross while it is empty. Cell (col,
 * line) is a 28 px square with its top-left at x = 8 + (col - 1) * 28 and y = 40 + (line - 1) *
 * 28, so cell (1,1) sits at (8,40) and cell (8,8) at (204,236).
 */
public class GameScene extends Scene {
    /**
     * Only chooseImg draws from this generator, and it is called once, when the scene is built.
     */
    Random random = new Random();
    /**
     * @param map类实例引用
     */
    public Map map = null;
    /**
     * @param menu类实例引用
     */
    public MenuScene menu = null;
    /**
     * @param img_sysstar 系统提示闪烁星星
     */
    private Image img_sysstar = null;
    /**
     * @param img_level 游戏等级背景
     */
    private Image img_level = null;
    /**
     * @param img_role 主角动画
     */
    private Image img_role = null;
    /**
     * @param img_wrole 胜利时主角动画
     */
    private Image img_wrole = null;
    /**
     * @param img_heart1 放大并半透明的心形图片
     */
    private Image[] img_heart1 = new Image[3];
    /**
     * @param img_timetip 时间提示条
     */
    private Image img_timetip = null;
    /**
     * @param img_timebk 时间背景图
     */
    private Image img_timebk = null;
    /**
     * @param img_score 分数背景图
     */
    private Image img_score = null;
    /**
     * @param img_number 数字动画0-9
     */
    public Image img_number = null;
    /**
     * @param img_flare 特效
     */
    private Image img_flare = null;
    /**
     * @param img_heart 喜心，心动动画
     */
    private Image img_heart = null;
    /**
     * @param img_di 地板
     */
    private Image img_di = null;
    /**
     * @param img_clock 时钟
     */
    private Image img_clock = null;
    /**
     * @param final byte GAME_READY = 0;准备场景
     */
    public final byte GAME_READY = 0;
    /**
     * @param final byte GAME_START = 1;游戏开始
     */
    public final byte GAME_START = 1;
    /**
     * @param final byte GAME_END = 2;游戏结束
     */
    public final byte GAME_END = 2;
    /**
     * @param final byte GAME_WAP = 3;游戏购买道具状态
     */
    public final byte GAME_WAP = 3;
    /**
     * @param is_menu 游戏界面按菜单键判断
     */
    public boolean is_menu = false;
    /**
     * @param is_win 胜利结束标志
     */
    public boolean is_win = false;
    /**
     * @param is_nodeal 当无解时
     */
    public boolean is_nodeal = false;
    /**
     * @param time_start 当前系统开始时间
     */
    public long time_start = 0;
    /**
     * @param time_end 当前系统结束时间
     */
    public long time_end = 0;
    /**
     * @param time_break 当前系统停止时间
     */
    private short time_break = 0;
    /**
     * @param game_time 当前游戏所进行的时间
     */
    public short game_time = 0;
    /**
     * @param time_award 当前游戏所奖励时间
     */
    public short time_award = 0;
    /**
     * @param TIME_SHOCK 当前地图游戏时间限制
     */
    public short TIME_SHOCK = 0;
    /**
     * @param is_breakgame 游戏是否暂停，暂停菜单、商城界面暂停计时
     */
    public boolean is_breakgame = false;
    /**
     * @param score 当前游戏分数
     */
    public int score = 0;
    /**
     * @param score_mission 上关卡所得分数
     */
    public int score_mission = 0;
    /**
     * @param score_time 分数提示
     */
    public int score_time = 0;
    /**
     * @param score_numhit 分数当前消除得分
     */
    public int score_numhit = 0;
    /**
     * @param SCORE_DELAY 分数动画逗留时间
     */
    public final byte SCORE_DELAY = 30;
    /**
     * @param is_resetmap 重排地图标志
     */
    public boolean is_resetmap = false;
    /**
     * @param imgID 图片id数组随机
     */
    public static int[] imgID = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
    /**
     * @param imgCur 图片指针
     */
    public static int imgCur = 0;
    /**
     * @param slt_shop 道具对话框选项索引
     */
    public int slt_shop = 0;
    /**
     * @param score_border_x 分数框x坐标
     */
    private int score_border_x = 0;
    /**
     * @param score_border_y 分数框y坐标
     */
    private int score_border_y = 0;
    /**
     * @param score_bordertemp 分数框渲染偏移固定值
     */
    private byte score_bordertemp = 0;
    /**
     * @param main_frame 主图片动画索引
     */
    private byte main_frame = 0;
    /**
     * @param flare_frame_1 闪耀动画索引
     */
    private byte flare_frame_1 = 0;
    /**
     * @param flare_frame_2 闪耀动画索引
     */
    private byte flare_frame_2 = 0;
    /**
     * @param FLARE_FRAME 闪耀最终帧
     */
    private final byte FLARE_FRAME = 4;
    /**
     * @param is_flare 消除动画标志位
     */
    private boolean is_flare = false;
    /**
     * @param slt_showline 连线结果
     */
    public int[][] slt_showline = null;
    /**
     * @param num_showline 动画展示计算
     */
    public int num_showline = 0;
    /**
     * @param is_showline 活动绘制连线标志
     */
    public boolean is_showline = false;
    /**
     * @param slt_ele_x 当前选择元素坐标
     */
    public byte slt_ele_x = 0;
    /**
     * @param slt_ele_y 当前选择元素坐标
     */
    public byte slt_ele_y = 0;
    /**
     * @param slt_decide_x 选中比较元素坐标
     */
    public byte slt_decide_x = 0;
    /**
     * @param slt_decide_y 选中比较元素坐标
     */
    public byte slt_decide_y = 0;
    /**
     * @param is_decide 元素选中标志
     */
    public boolean is_decide = false;
    /**
     * @param is_compare 元素比较标志
     */
    public boolean is_compare = false;
    /**
     * @param readyState 准备状态
     */
    private int readyState = 0;
    /**
     * @param anim_frame 动画帧
     */
    private int anim_frame = 0;
    /**
     * @param tx x坐标
     */
    private int tx = 0;
    /**
     * @param ty y坐标
     */
    private int ty = 0;
    /**
     * @param t1 运动恢复对象
     */
    private int t1 = 0;
    /**
     * @param t2 运动恢复对象
     */
    private int t2 = 0;

    /**
     * Builds the board and menu objects, loads the images shared by every level and shuffles the
     * order of the level portraits. load.refreshLoad gets a rising progress value after each step,
     * so the loading screen can advance while the constructor runs.
     */
    public GameScene(MainCanvas mc) {
	super(mc);
	map = new Map(Scene_canvas);
	Scene_canvas.load.refreshLoad(50);
	menu = new MenuScene(Scene_canvas);
	Scene_canvas.load.refreshLoad(80);
	initDisplayPoint();
	Scene_canvas.load.refreshLoad(90);
	// All image loads share one try block, so an IOException on one file skips every later
	// assignment in the block, and those fields keep their null or empty values.
	try {
	    img_sysstar = Image.createImage("/game/sysstar.png");
	    Scene_canvas.load.refreshLoad(100);
	    img_clock = Image.createImage("/game/clock.png");
	    img_heart = Image.createImage("/game/heart.png");
	    Scene_canvas.load.refreshLoad(120);
	    img_timetip = Image.createImage("/game/timetip.png");
	    Scene_canvas.load.refreshLoad(130);
	    img_timebk = Image.createImage("/game/timebk.png");
	    Scene_canvas.load.refreshLoad(135);
	    img_score = Image.createImage("/game/score.png");
	    Scene_canvas.load.refreshLoad(140);
	    img_number = Image.createImage("/game/number.png");
	    Scene_canvas.load.refreshLoad(150);
	    img_flare = Image.createImage("/game/flare.png");
	    Scene_canvas.load.refreshLoad(160);
	    // Makes three enlarged copies of the heart with scale arguments 120, 140 and 160.
	    // loadScene later gives them alpha masks, and the ending frames of the intro and of the
	    // result screen show them in order as a burst.
	    for (int i = 1; i < 4; i++) {
		img_heart1[i - 1] = GraphicsTool.fastScale(img_heart,
			100 + 20 * i);
	    }
	    Scene_canvas.load.refreshLoad(170);
	    // The shuffle happens only here, so the portrait order stays fixed for the life of this
	    // scene while imgCur walks through it one level at a time.
	    imgID = chooseImg(imgID);
	} catch (IOException ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Shuffles in place by swapping slot 0 with a randomly chosen slot 100 times, and returns the
     * same array it was given.
     */
    public int[] chooseImg(int[] ids) {
	// ids交换ids[0]
	for (int i = 0; i < 100; i++) {
	    // The unsigned shift clears the sign bit, so the remainder is never negative. For the nine
	    // ids, cur is always 0 to 8.
	    int cur = (random.nextInt() >>> 1) % ids.length;
	    int tmp = ids[0];
	    ids[0] = ids[cur];
	    ids[cur] = tmp;
	}
	return ids;
    }

    /**
     * Prepares a level. It loads the board and the portrait chosen by imgID[imgCur], resets the
     * cursor, the timers, the combo counters and every flag, and enters GAME_READY. score restarts
     * from score_mission, so a level begins with the points banked when the previous level ended.
     */
    public void loadScene() {
	if (MainCanvas.is_soundon) {
	    Scene_canvas.playMenuMedia(1);
	}
	// Plays the game music only when sound is switched on.
	map.loadMap();
	try {
	    img_level = Image.createImage("/game/bk.png");
	    img_role = Image
		    .createImage("/role/role" + imgID[imgCur] + ".png");
	    img_wrole = Image
		    .createImage("/role/wrole" + imgID[imgCur] + ".png");
	    img_di = Image.createImage("/game/di.png");
	    // The menu font is loaded only when it is missing, because render also draws it over the
	    // loading transition.
	    if (Scene_canvas.img_menufont == null) {
		Scene_canvas.img_menufont = Image
			.createImage("/menu/menufont.png");
	    }
	} catch (IOException ex) {
	    // If a portrait file is missing, the fallback loads the background again together with the
	    // first portrait pair. img_di and the menu font are not retried here.
	    try {
		img_level = Image.createImage("/game/bk.png");
		img_role = Image.createImage("/role/role1.png");
		img_wrole = Image.createImage("/role/wrole1.png");
	    } catch (IOException ex1) {
		ex1.printStackTrace();
	    }
	    ex.printStackTrace();
	}
	resetDisplayPoint();
	flare_frame_1 = 0;
	flare_frame_2 = 0;
	// The cursor starts on the top-left playable cell. The decided cell is left at 0,0, and
	// nothing reads it until is_decide is set.
	slt_ele_x = 1;
	slt_ele_y = 1;
	slt_decide_x = 0;
	slt_decide_y = 0;
	game_time = 0;
	time_start = 0;
	time_end = 0;
	time_break = 0;
	time_award = 0;
	// Points earned earlier in this level are dropped. The level starts again from the banked
	// total.
	score = score_mission;
	score_time = 0;
	score_numhit = 0;
	is_win = false;
	is_menu = false;
	is_flare = false;
	is_nodeal = false;
	is_decide = false;
	is_compare = false;
	is_resetmap = false;
	is_breakgame = false;
	// Every fresh level starts with the intro sequence, and ReadyRun moves it into play.
	Scene_state = GAME_READY;
	// Sets up a full-width dialog frame, 60 px tall, for the level title. ReadyRun state 0 keeps
	// stepping it until is_borderover reports that it has finished.
	Scene_canvas.initDialogBorderAnimation(0, 0, 240, 60);
	// The intro slide-in uses the level portrait as its faded image. EndInit swaps in the win or
	// lose portrait for the ending.
	GraphicsTool.Alpha_init(img_role, null, 0);
	// The three enlarged hearts get an alpha byte that falls from 0x99 to 0x55 to 0x33 as the
	// scale grows, so the largest copy is drawn the most transparent.
	img_heart1[0] = GraphicsTool.AlphaImage_SetAlphaImage(img_heart1[0],
		0x99FFFFFF);
	img_heart1[1] = GraphicsTool.AlphaImage_SetAlphaImage(img_heart1[1],
		0x55FFFFFF);
	img_heart1[2] = GraphicsTool.AlphaImage_SetAlphaImage(img_heart1[2],
		0x33FFFFFF);
	// When WapScene.is_lock is set, the intro is skipped: play state is entered at once and the
	// wap screen opens with argument 4.
	if (WapScene.is_lock) {
	    Scene_state = GAME_START;
	    Scene_canvas.wap.initWAP(4);
	    System.out.println("lock");
	}
    }

    /**
     * Paints one frame for the current state. Nothing of the level is drawn until the loading
     * square transition reports square_end_out, and until then only the background, the menu font
     * and the square are shown.
     */
    public void render(Graphics g) {
	if (!Scene_canvas.load.square_end_out()) {
	    GraphicsTool.restClip(g);
	    g.drawImage(Scene_canvas.img_bkground, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
	    g.drawImage(Scene_canvas.img_menufont, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
	    Scene_canvas.load.square_draw_out(g);
	} else {
	    switch (Scene_state) {
	    case GAME_READY:
		ReadyPaint(g);
		break;
	    case GAME_START:
		// In play, the menu overlay and then the wap overlay each replace the whole board when
		// active. keyPressed and run check the same two flags in the same order.
		if (is_menu) {
		    menu.render(g);
		} else if (Constant.is_wap) {
		    Scene_canvas.wap.render(g);
		} else {
		    drawBackGround(g);

		    // is_showline is true only during the three refreshes that run makes after a
		    // successful match, so the joining path is drawn just for those frames.
		    if (is_showline) {
			drawDisplayPoint(g);
		    }
		    map.drawMap(g);

		    // Both removed cells flare at their centres, 14 px in from the cell corner. The
		    // counters are stored back because drawFlare returns the next frame number.
		    if (is_flare) {
			flare_frame_1 = drawFlare(g,
				8 + (slt_ele_x - 1) * 28
					+ 14,
				40 + (slt_ele_y - 1) * 28 + 14,
				flare_frame_1);
			flare_frame_2 = drawFlare(g,
				8 + (slt_decide_x - 1) * 28
					+ 14,
				40 + (slt_decide_y - 1) * 28
					+ 14, flare_frame_2);
		    }

		    // A green frame marks the cursor. While a first tile is picked, a red frame and the
		    // rotating stars mark it as well.
		    drawSelectBorder(g, 0xff00,
			    8 + (slt_ele_x - 1) * 28,
			    40 + (slt_ele_y - 1) * 28,
			    28, 28);
		    if (is_decide) {
			drawSelectBorder(g, 0xff0000,
				8 + (slt_decide_x - 1) * 28,
				40 + (slt_decide_y - 1) * 28,
				28, 28);

			drawMainIconStar(g,
				8 + (slt_decide_x - 1) * 28,
				40 + (slt_decide_y - 1) * 28);
		    }
		    // This notice stays up while a reshuffle is pending after checkOutPoint found no pair.
		    // run clears is_nodeal once its five shuffles are done.
		    if (is_nodeal) { // 游戏界面无解
			Scene_canvas.drawDialogBorder(g, 0, 0, 130, 240, 60);
			g.setColor(0xffffff);
			Scene_canvas.text.drawString(g, Scene_canvas.lang[22],
				120, 160, Graphics.HCENTER | Graphics.VCENTER);
		    }
		}
		break;
	    case GAME_END:
		EndPaint(is_win, g);
		break;
	    // The item dialog is drawn over the static board. Its two options and the pointer appear
	    // only after the frame animation, which run steps forward, has finished.
	    case GAME_WAP:
		drawBackGround(g);
		map.drawMap(g);
		Scene_canvas.drawDialogBorderAnimation(g, 0, 0);
		if (Scene_canvas.is_borderover) {
		    g.setColor(0xffffff);
		    Scene_canvas.text.drawString(g, "购买道具", 120, 155,
			    Graphics.BOTTOM | Graphics.HCENTER);
		    Scene_canvas.text.drawString(g, "使用道具", 120, 165,
			    Graphics.TOP | Graphics.HCENTER);
		    // The pointer moves 30 px per option index, so slt_shop must stay 0 or 1.
		    MainCanvas.drawPointer(g, 70, 135 + 30 * slt_shop, 66, false,
			    false, true, true);
		    Scene_canvas.drawBottomIcon(g, true, true);
		}
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * Key codes: -1, -2, -3 and -4 are the arrows (also 2, 8, 4 and 6), -5 and KEY_NUM5 are fire,
     * -6 is the left soft key and -7 is the right soft key. Nothing is accepted until the loading
     * transition is over.
     */
    public void keyPressed(int key) {
	if (Scene_canvas.load.square_end_out()) {
	    switch (Scene_state) {
	    case GAME_READY:
		break;
	    case GAME_START:
		if (is_menu) {
		    menu.keyPressed(key);
		} else if (Constant.is_wap) {
		    Scene_canvas.wap.keyPressed(key);
		} else {
		    switch (key) {
		    // The right soft key opens the item dialog and pauses the clock. Like the keys below,
		    // it is ignored while a pair is waiting for run to compare it, so the pick cannot
		    // change in the middle of a check.
		    case -7:
			if (!is_compare) {
			    Scene_canvas.initDialogBorderAnimation(60, 130, 120,
				    60);
			    breakGameTime();
			    Scene_state = GAME_WAP;
			}
			break;
		    // The left soft key opens the main menu at option 0 and pauses the clock.
		    case -6:
			if (!is_compare) {
			    menu.initMainMenu(0);
			    breakGameTime();
			}
			break;
		    case Canvas.KEY_NUM2:
		    case -1:
			if (!is_compare) {
			    slt_ele_y = slt_ele_y <= 1 ? 8 : (byte) (slt_ele_y - 1);
			}
			break;
		    case Canvas.KEY_NUM4:
		    case -3:
			if (!is_compare) {
			    slt_ele_x = slt_ele_x <= 1 ? 8 : (byte) (slt_ele_x - 1);
			}
			break;
		    case Canvas.KEY_NUM8:
		    case -2:
			if (!is_compare) {
			    slt_ele_y = slt_ele_y >= 8 ? 1 : (byte) (slt_ele_y + 1);
			}
			break;
		    case Canvas.KEY_NUM6:
		    case -4:
			if (!is_compare) {
			    slt_ele_x = slt_ele_x >= 8 ? 1 : (byte) (slt_ele_x + 1);
			}
			break;
		    case Canvas.KEY_NUM5:
		    case -5:
			// Fire on a tile picks it the first time and unpicks it when the same tile is pressed
			// again. A different tile sets is_compare so the next run tick tests the pair. Fire on
			// an empty cell drops any pick. A cell is therefore never compared with itself.
			if (map.map[slt_ele_y][slt_ele_x] != 0) {
			    if (!is_decide) {
				is_decide = true;
				slt_decide_x = slt_ele_x;
				slt_decide_y = slt_ele_y;
			    } else {
				if (slt_decide_x == slt_ele_x
					&& slt_decide_y == slt_ele_y) {
				    is_decide = false;
				} else {
				    is_compare = true;
				}
			    }
			} else {
			    is_decide = false;
			}
			break;
		    default:
			break;
		    }
		}
		break;
	    case GAME_END:
		// On the result screen only readyState 3 takes input, and only after the fade has stopped.
		// The key starts the slide-out of readyState 4, and EndRun then leaves the level.
		if (readyState == 3) {
		    switch (key) {
		    case -6:
		    case -5:
		    case Canvas.KEY_NUM5:
			if (!GraphicsTool.alpha_runing) {
			    anim_frame = 0;
			    readyState++;
			    GraphicsTool.alpha_runMin = true;
			}
			break;
		    default:
			break;
		    }
		}
		break;
	    case GAME_WAP:
		switch (key) {
		case Canvas.KEY_NUM8:
		case -2:
		case Canvas.KEY_NUM2:
		case -1:
		case Canvas.KEY_NUM6:
		case -4:
		case Canvas.KEY_NUM4:
		case -3:
		    // There are only two shop options, so any arrow key flips slt_shop between 0 and 1.
		    if (slt_shop > 0) {
			slt_shop = 0;
		    } else {
			slt_shop++;
		    }
		    break;
		// Cancel closes the dialog, returns to play and restarts the clock.
		case -7:
		    Scene_state = GAME_START;
		    backGameTime();
		    break;
		case -5:
		case Canvas.KEY_NUM5:
		case -6:
		    // Confirm on option 0 opens the wap screen with argument 3, and confirm on option 1
		    // opens the main menu at option 1. Neither branch calls backGameTime, so is_breakgame
		    // is still set when this state is left.
		    if (slt_shop == 0) {
			Scene_state = GAME_START;
			Scene_canvas.wap.initWAP(3);
		    } else {
			Scene_state = GAME_START;
			menu.initMainMenu(1);
		    }
		    break;
		default:
		    break;
		}
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * Only the menu and wap overlays receive key releases. The board reacts to presses alone.
     */
    public void keyReleased(int key) {
	if (is_menu) {
	    menu.keyReleased(key);
	} else if (Constant.is_wap) {
	    Scene_canvas.wap.keyReleased(key);
	}
    }

    /**
     * Runs one game tick. In play it either reshuffles the board, or advances the clock and
     * resolves a pending pair. The combo window counts down on every play tick that does not
     * reshuffle.
     */
    public void run() {
	if (!Scene_canvas.load.square_end_out()) {
	    Scene_canvas.load.square();
	} else {
	    switch (Scene_state) {
	    case GAME_READY:
		ReadyRun();
		break;
	    case GAME_START:
		if (is_menu) {
		    menu.run();
		} else if (Constant.is_wap) {
		    Scene_canvas.wap.run();
		} else {
		    if (is_resetmap) {
			// Reshuffles five times with a repaint after each one. resetMapPosition also drops any
			// first pick before each shuffle.
			for (int i = 0; i < 5; i++) {
			    resetMapPosition();
			    Scene_canvas.refresh();
			}
			is_resetmap = false;
			is_nodeal = false;
		    } else {
			Scene_canvas.refresh();
			// checkTime runs before game_time is updated, so it tests the value from the previous
			// tick, and a timeout can be noticed up to one tick late.
			checkTime();
			if (!is_breakgame) {
			    // game_time is the whole seconds since time_start plus the seconds banked in
			    // time_break by earlier pauses. For example, 12 s banked and 7.9 s since resuming
			    // give 7 + 12 = 19. While paused the value is frozen.
			    time_end = (System.currentTimeMillis() - time_start) / 1000;
			    game_time = (short) (time_end + time_break);
			}
			if (is_compare) { // 比较场景
			    System.out.println("col:" + slt_ele_x + "/line:"
				    + slt_ele_y + "<位置比较>col:" + slt_decide_x
				    + "/line:" + slt_decide_y);
			    System.out.println("select:"
				    + map.map[slt_ele_y][slt_ele_x] + "<元素比较>"
				    + map.map[slt_decide_y][slt_decide_x]);
			    // A pair of different types costs two seconds: lowering time_award by 2 raises the
			    // used time, game_time - time_award, by 2.
			    if (map.map[slt_ele_y][slt_ele_x] != map.map[slt_decide_y][slt_decide_x]) {
				System.out.println("不同元素比较");
				// 短时间更改
				time_award -= 2;
				// This is the same limit test that checkTime makes (used time >= TIME_SHOCK), so
				// the penalty can end the level on this tick.
				if (game_time - time_award >= TIME_SHOCK) {
				    checkTime();
				}
			    } else {
				System.out.println("同一类元素比较");
				// arithmeticChess both decides whether the pair connects and fills slt_showline
				// with the path, which the three refreshes below draw.
				if (arithmeticChess()) {
				    is_showline = true;
				    for (int i = 0; i < 3; i++) {
					Scene_canvas.refresh();
				    }
				    is_showline = false;
				    map.removeMapElements();
				    // The two cells are emptied only after removeMapElements and the line display.
				    // Four refreshes follow, matching the four frames that drawFlare cycles
				    // through.
				    map.map[slt_ele_y][slt_ele_x] = 0;
				    map.map[slt_decide_y][slt_decide_x] = 0;
				    is_flare = true;
				    for (int i = 0; i < 4; i++) {
					Scene_canvas.refresh();
				    }
				    is_flare = false;
				    // 从第6关起消除后地图元素移动
				    switch (Constant.mission) {
				    case 6:
					map.sortMoveMap(0, slt_ele_x,
						slt_ele_y, slt_decide_x,
						slt_decide_y);
					break;
				    case 7:
					map.sortMoveMap(1, slt_ele_x,
						slt_ele_y, slt_decide_x,
						slt_decide_y);
					break;
				    case 8:
					map.sortMoveMap(2, slt_ele_x,
						slt_ele_y, slt_decide_x,
						slt_decide_y);
					break;
				    case 9:
					map.sortMoveMap(3, slt_ele_x,
						slt_ele_y, slt_decide_x,
						slt_decide_y);
					break;
				    case 10:
					map.sortMoveMap(map.map_sort,
						slt_ele_x, slt_ele_y,
						slt_decide_x, slt_decide_y);
					break;
				    default:
					break;
				    }

				    // 加时间
				    time_award += score_numhit * 1;
				    // Caps the bonus so that used time never falls below zero. With 10 s used,
				    // time_award 0 and a bonus of 12, time_award is cut back to 10.
				    if (game_time - time_award <= 0) {
					time_award = game_time;
				    }
				    // 当前消除得分
				    if (score_numhit >= 5) {
					score_numhit = 5;
				    } else {
					score_numhit++;
				    }

				    // 分数提示
				    score_time = SCORE_DELAY;
				    score += score_numhit * 1;
				    if (score >= 999) {
					score = 999;
				    }
				    // Clears the stored path so that the next match starts with an empty
				    // slt_showline.
				    resetDisplayPoint();
				    // The board is empty: the level score is banked and saved together with the
				    // wap data, and the win sequence starts.
				    if (map.map_ele_num == 0) {
					// 胜利
					is_win = true;
					Scene_state = GAME_END;
					// This amounts to score_mission = score.
					score_mission += score - score_mission;
					saveScore();
					Scene_canvas.wap.saveWap();
					EndInit(is_win);
				    }
				} else {
				    // 短时间更改
				    time_award -= 2;
				    if (game_time - time_award >= TIME_SHOCK) {
					checkTime();
				    }
				}
			    }
			    // Both flags are dropped whatever the result, so after a failed pair the player
			    // must pick two tiles again.
			    is_decide = false;
			    is_compare = false; // 终了处理
			}
			// score_time counts down from SCORE_DELAY (30) each tick. When it reaches zero the
			// combo ends, and the next match starts again at 1 point.
			score_time--;
			if (score_time <= 0) {
			    score_time = 0;
			    score_numhit = 0;
			}
		    }
		}
		break;
	    case GAME_END:
		EndRun(is_win);
		break;
	    case GAME_WAP:
		// Until the dialog frame has finished animating, each tick steps it forward. After that
		// the state only repaints.
		if (Scene_canvas.is_borderover) {
		    Scene_canvas.refresh();
		} else {
		    Scene_canvas.runDialogBorderAnimation();
		}
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * Ends a run. EndRun calls it after a loss. It sorts the score table, zeroes the level score
     * and the banked score, clears the board and the menu, returns to GAME_READY and drops several
     * images before asking for garbage collection.
     */
    public void clearScene() {
	MathTool.sort(Constant.score_game, false);
	score = 0;
	score_mission = 0;
	Scene_state = GAME_READY;
	map.clearMap();
	menu.clearScene();
	img_sysstar = null;
	img_clock = null;
	img_timetip = null;
	img_timebk = null;
	img_score = null;
	img_flare = null;
	img_level = null;
	System.gc();
    }

    protected void showNotify() {
    }

    /**
     * When the scene is hidden and the wap screen is not active, sound is switched off, its music
     * stopped, the main menu opened and the clock paused. showNotify changes nothing.
     */
    protected void hideNotify() {
	if (!Constant.is_wap) {
	    MainCanvas.is_soundon = false;
	    Scene_canvas.stopMenuMedia(1);
	    menu.initMainMenu(0);
	    breakGameTime();
	}
    }

    /**
     * Pauses the clock once. In play, the whole seconds since time_start are added to time_break,
     * so 30.4 s on top of 12 banked gives 42. The is_breakgame guard keeps a second call from
     * adding the same interval twice. In other states only the flag is set, which holds ReadyRun
     * and EndRun at readyState 0.
     */
    public void breakGameTime() {
	if (!is_breakgame) {
	    is_breakgame = true;
	    if (Scene_state == GAME_START) {
		time_end = (System.currentTimeMillis() - time_start) / 1000;
		time_break = (short) (time_end + time_break);
	    }
	}
    }

    /**
     * Resumes the clock. Restarting time_start makes later ticks count from zero again on top of
     * the banked time_break. Outside play only the flag is cleared, and ReadyRun sets time_start
     * itself when play begins.
     */
    public void backGameTime() {
	if (is_breakgame) {
	    is_breakgame = false;
	    if (Scene_state == GAME_START) {
		time_start = System.currentTimeMillis();
	    }
	}
    }

    /**
     * Only the entry at index 4 of the score table is compared and replaced. clearScene sorts the
     * table later. SaveGame on Scene_canvas.stream then writes it out.
     */
    public void saveScore() {
	if (score_mission > Constant.score_game[4]) {
	    Constant.score_game[4] = score_mission;
	}
	Scene_canvas.stream.SaveGame();
	System.out.println("离开游戏，存储分数");
    }

    /**
     * Loses the level once the used time, game_time - time_award, reaches TIME_SHOCK. For example,
     * with TIME_SHOCK 60, game_time 65 and time_award 5, 60 > 59 and the level ends. The timers
     * are cleared and game_time is pinned to the limit before the lose sequence starts.
     */
    public void checkTime() {
	if (game_time - time_award > TIME_SHOCK - 1) {
	    // 失败
	    game_time = TIME_SHOCK; // 认为全耗尽
	    time_start = 0;
	    time_end = 0;
	    time_break = 0;
	    time_award = 0;
	    is_win = false;
	    Scene_state = GAME_END;
	    score_mission += score - score_mission;
	    saveScore();
	    Scene_canvas.wap.saveWap();
	    EndInit(is_win);
	}
    }

    /**
     * Drops the first pick before the board is rearranged, because the picked cell may hold a
     * different tile afterwards.
     */
    public void resetMapPosition() {
	is_decide = false;
	map.resetMapPosition();
    }

    /**
     * Moves on to the next mission, up to mission 10. It unlocks that mission for selection,
     * saving when it was not open yet, resets the menu data and steps to the next portrait,
     * wrapping from the last id back to the first. It returns false at mission 10, which EndRun
     * treats as the end of the game.
     */
    public boolean dealWinGameLevel() {
	if (Constant.mission < 10) {
	    Constant.mission++;
	    if (Constant.active_mission < Constant.mission
		    && Constant.active_mission < 10) { // 可选择关卡增加
		Constant.active_mission++;
		Scene_canvas.stream.SaveGame();
	    }
	    menu.resetTrumpData();
	    if (imgCur < imgID.length - 1) {
		imgCur++;
	    } else {
		imgCur = 0;
	    }
	    return true;
	}
	return false;
    }

    /**
     * Draws everything around the board: the background, the board backdrop, the clock and time
     * bar, the three-digit score, the two floor pieces and the two soft-key labels. It leaves the
     * clip set to the bottom strip (0, 290, 240, 30).
     */
    private void drawBackGround(Graphics g) {
	GraphicsTool.restClip(g);
	g.drawImage(Scene_canvas.img_bkground, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
	g.drawImage(img_level, 7, 39, Graphics.TOP | Graphics.LEFT);
	g.drawImage(img_clock, 8, 20, Graphics.VCENTER | Graphics.LEFT);
	g
		.setClip(8 + img_clock.getWidth() + 5, 0, img_timetip
			.getWidth(), 40);
	g.drawImage(img_timebk, 8 + img_clock.getWidth() + 5, 20, Graphics.VCENTER | Graphics.LEFT);
	if (Scene_state != GAME_END) {
	    // The bar loses img_timetip width / TIME_SHOCK pixels for each used second, in whole-pixel
	    // steps. With a 120 px bar and TIME_SHOCK 60, 15 s used leaves 90 px. TIME_SHOCK is a
	    // divisor here, so it must not be zero whenever this runs outside GAME_END.
	    g
		    .setClip(
			    8 + img_clock.getWidth() + 5,
			    0,
			    img_timetip.getWidth()
				    - (game_time - time_award)
				    * (img_timetip.getWidth() / TIME_SHOCK),
			    40);
	    g.drawImage(img_timetip, 8 + img_clock.getWidth() + 5, 20, Graphics.VCENTER | Graphics.LEFT);
	}

	// 分数
	score_border_x = 120;
	// The score box sits 2 px below the board backdrop, centred on the screen, and the digits are
	// drawn 5 px below its top.
	score_border_y = 40 + img_level.getHeight() + 2;
	score_bordertemp = 5;
	g.setClip(score_border_x - (img_score.getWidth() >> 1), score_border_y,
		img_score.getWidth(), img_score.getHeight());
	g.drawImage(img_score, score_border_x, score_border_y, Graphics.TOP | Graphics.HCENTER);
	// img_number holds 16 px wide digits side by side. Each digit shows through its own 16 px
	// clip, with the strip shifted left by digit * 16. A score of 275 shows 2, 7 and 5 at shifts
	// of 32, 112 and 80.
	g.setClip(score_border_x - 30, score_border_y + score_bordertemp, 16,
		img_number.getHeight());
	g.drawImage(img_number, score_border_x - 30 - score / 100 * 16,
		score_border_y + score_bordertemp, Graphics.TOP | Graphics.LEFT);
	g.setClip(score_border_x - 8, score_border_y + score_bordertemp, 16,
		img_number.getHeight());
	g.drawImage(img_number, score_border_x - 8 - score % 100 / 10 * 16,
		score_border_y + score_bordertemp, Graphics.TOP | Graphics.LEFT);
	g.setClip(score_border_x + 14, score_border_y + score_bordertemp, 16,
		img_number.getHeight());
	g.drawImage(img_number, score_border_x + 14 - score % 10 * 16,
		score_border_y + score_bordertemp, Graphics.TOP | Graphics.LEFT);

	// 底部两侧
	g.setClip(0, 320 - img_di.getHeight(), 240, img_di.getHeight());
	g.drawImage(img_di, 0, 320 - img_di.getHeight(), 0);
	// The second floor piece is drawn flipped, ending at the right edge.
	GraphicsTool.drawRegion(g, img_di, 0, 0, img_di.getWidth(), img_di
		.getHeight(), GraphicsTool.TRANS_MIRROR, 240 - img_di.getWidth(),
		320 - img_di.getHeight(), 0);

	g.setClip(0, 290, 240, 30);
	g.setColor(0x000000);
	// In GAME_WAP the dialog draws its own bottom icons in place of these two labels.
	if (Scene_state != GAME_WAP) {
	    Scene_canvas.text.drawOutlineString(g, "菜单", 0xffffff, 0xbd6b00,
		    2, 318, Graphics.LEFT | Graphics.BOTTOM);

	    Scene_canvas.text.drawOutlineString(g, "道具", 0xffffff, 0xbd6b00,
		    238, 318, Graphics.RIGHT | Graphics.BOTTOM);
	}
    }

    /**
     * Draws a colored w by h frame between a black frame one pixel outside it and another black
     * frame one pixel inside it.
     */
    private void drawSelectBorder(Graphics g, int color, int x, int y, int w,
	    int h) {
	GraphicsTool.drawRect(g, 0x000000, x - 1, y - 1, w + 2, h + 2);
	GraphicsTool.drawRect(g, 0x000000, x + 1, y + 1, w - 2, h - 2);
	GraphicsTool.drawRect(g, color, x, y, w, h);
    }

    /**
     * Draws two stars on opposite sides of the 28 px cell whose top-left is (x, y), first shifting
     * 3 px up and left so the small sprite sits over the border. The pair moves one step around
     * the cell on every call: top-left and bottom-right corners, then left and right midpoints,
     * then bottom-left and top-right, then top and bottom midpoints. The offsets 0, -5 and -10
     * pick which part of img_sysstar shows through the clip.
     */
    private void drawMainIconStar(Graphics g, int x, int y) {
	x -= 3;
	y -= 3;
	switch (main_frame) {
	case 0:
	    g.setClip(x, y, 5, 7);
	    g.drawImage(img_sysstar, x, y, Graphics.TOP | Graphics.LEFT);
	    g.setClip(x + 28, y + 28, 5, 7);
	    g.drawImage(img_sysstar, x + 28, y + 28, Graphics.TOP | Graphics.LEFT);
	    break;
	case 1:
	    g.setClip(x, y + 14, 5, 7);
	    g.drawImage(img_sysstar, x - 5, y + 14, Graphics.TOP | Graphics.LEFT);
	    g.setClip(x + 28, y + 14, 5, 7);
	    g.drawImage(img_sysstar, x + 28 - 5, y + 14, Graphics.TOP | Graphics.LEFT);
	    break;
	case 2:
	    g.setClip(x, y + 28, 7, 7);
	    g.drawImage(img_sysstar, x - 10, y + 28, Graphics.TOP | Graphics.LEFT);
	    g.setClip(x + 28, y, 7, 7);
	    g.drawImage(img_sysstar, x + 28 - 10, y, Graphics.TOP | Graphics.LEFT);
	    break;
	case 3:
	    g.setClip(x + 14, y, 5, 7);
	    g.drawImage(img_sysstar, x + 14, y, Graphics.TOP | Graphics.LEFT);
	    g.setClip(x + 14, y + 28, 5, 7);
	    g.drawImage(img_sysstar, x + 14, y + 28, Graphics.TOP | Graphics.LEFT);
	    break;
	}
	// Advances once per paint, so the rotation speed follows the repaint rate.
	main_frame = main_frame < 3 ? (byte) (main_frame + 1) : 0;
    }

    /**
     * Draws one frame of the burst centred on (x, y) and returns the next frame number, wrapping
     * from 3 back to 0. Each case clips a window the size of that frame and shifts img_flare so
     * the matching slice lands in it. Frame 1, for example, shows a 28 by 29 window with the strip
     * moved 20 px further left than the clip.
     */
    private byte drawFlare(Graphics g, int x, int y, byte frame) {
	/* 特效 */
	switch (frame) {
	case 0:
	    g.setClip(x - 10, y - 10, 20, 20);
	    g.drawImage(img_flare, x - 10, y - 10, Graphics.TOP | Graphics.LEFT);
	    break;
	case 1:
	    g.setClip(x - 14, y - 14, 28, 29);
	    g.drawImage(img_flare, x - 34, y - 14, Graphics.TOP | Graphics.LEFT);
	    break;
	case 2:
	    g.setClip(x - 19, y - 20, 38, 40);
	    g.drawImage(img_flare, x - 67, y - 20, Graphics.TOP | Graphics.LEFT);
	    break;
	case 3:
	    g.setClip(x - 18, y - 20, 36, 40);
	    g.drawImage(img_flare, x - 104, y - 20, Graphics.TOP | Graphics.LEFT);
	    break;
	}
	return frame < FLARE_FRAME - 1 ? ++frame : 0;
    }

    /*
     * 消除算法
     */
    public void initDisplayPoint() {
	// Holds up to three segments, each stored as {x1, y1, x2, y2} in grid coordinates.
	num_showline = 0;
	slt_showline = new int[3][4];
    }

    /**
     * Clears all three segments and hides the path. slt_showline must already exist, which the
     * constructor ensures through initDisplayPoint.
     */
    public void resetDisplayPoint() {
	num_showline = 0;
	is_showline = false;
	for (int i = 0; i < slt_showline.length; i++) {
	    for (int j = 0; j < slt_showline[0].length; j++) {
		slt_showline[i][j] = 0;
	    }
	}
    }

    /**
     * Joins cell centres in red. Grid x maps to 8 + (x - 1) * 28 + 14, so column 3 gives 78 and
     * ring column 0 gives -6.
     */
    public void drawDisplayPoint(Graphics g) {
	GraphicsTool.restClip(g);
	for (int i = 0; i < num_showline; i++) {
	    g.setColor(0xff0000);
	    g
		    .drawLine(
			    8
				    + (slt_showline[i][0] - 1)
				    * 28 + 14,
			    40
				    + (slt_showline[i][1] - 1)
				    * 28 + 14,
			    8
				    + (slt_showline[i][2] - 1)
				    * 28 + 14,
			    40
				    + (slt_showline[i][3] - 1)
				    * 28 + 14);
	}
    }

    /**
     * Each overload replaces the stored path with one, two or three segments and sets num_showline
     * to that count, so nothing carries over between calls.
     */
    public void checkDisplayPoint(int begin_x1, int begin_y1, int end_x1,
	    int end_y1) {
	num_showline = 0;
	slt_showline[num_showline][0] = begin_x1;
	slt_showline[num_showline][1] = begin_y1;
	slt_showline[num_showline][2] = end_x1;
	slt_showline[num_showline][3] = end_y1;
	num_showline++;
    }

    public void checkDisplayPoint(int begin_x1, int begin_y1, int end_x1,
	    int end_y1, int begin_x2, int begin_y2, int end_x2, int end_y2) {
	num_showline = 0;
	slt_showline[num_showline][0] = begin_x1;
	slt_showline[num_showline][1] = begin_y1;
	slt_showline[num_showline][2] = end_x1;
	slt_showline[num_showline][3] = end_y1;
	num_showline++;
	slt_showline[num_showline][0] = begin_x2;
	slt_showline[num_showline][1] = begin_y2;
	slt_showline[num_showline][2] = end_x2;
	slt_showline[num_showline][3] = end_y2;
	num_showline++;
    }

    public void checkDisplayPoint(int begin_x1, int begin_y1, int end_x1,
	    int end_y1, int begin_x2, int begin_y2, int end_x2, int end_y2,
	    int begin_x3, int begin_y3, int end_x3, int end_y3) {
	num_showline = 0;
	slt_showline[num_showline][0] = begin_x1;
	slt_showline[num_showline][1] = begin_y1;
	slt_showline[num_showline][2] = end_x1;
	slt_showline[num_showline][3] = end_y1;
	num_showline++;
	slt_showline[num_showline][0] = begin_x2;
	slt_showline[num_showline][1] = begin_y2;
	slt_showline[num_showline][2] = end_x2;
	slt_showline[num_showline][3] = end_y2;
	num_showline++;
	slt_showline[num_showline][0] = begin_x3;
	slt_showline[num_showline][1] = begin_y3;
	slt_showline[num_showline][2] = end_x3;
	slt_showline[num_showline][3] = end_y3;
	num_showline++;
    }

    /**
     * 查找地图上可以相连的一对元素，没有则标记重排地图
     */
    public void checkOutPoint() {
	// The loop below writes the pick fields directly, so any pick the player had is replaced by
	// the hint pair.
	slt_ele_x = 0;
	slt_ele_y = 0;
	slt_decide_x = 0;
	slt_decide_y = 0;
	// Tries every tile in row-major order against each later cell of the same type. The first pair
	// that connects stays in slt_ele and slt_decide with is_decide set and its path in
	// slt_showline, which also moves the cursor onto the hint.
	for (byte line = 1; line < 9; line++) {
	    for (byte col = 1; col < 9; col++) {
		if (map.map[line][col] != 0) {
		    slt_ele_y = line;
		    slt_ele_x = col;
		    System.out.println(slt_ele_y + "/" + slt_ele_x);
		    if (searchPoint(map.map[line][col], line, col)) {
			return;
		    }
		}
	    }
	}
	// Reached only when no pair connects. run reshuffles on the next play tick, and render shows
	// the no-solution notice until then.
	System.out.println("无解");
	is_resetmap = true;
	is_nodeal = true;
    }

    private boolean searchPoint(int map_index, int dest_line, int dest_col) {
	int line = 0;
	int col = 0;
	for (int i = dest_line * 10 + dest_col + 1; i < 100; i++) {
	    line = i / 10;
	    col = i % 10;
	    if (map.map[line][col] != 0 && map.map[line][col] == map_index) {
		slt_decide_y = (byte) line;
		slt_decide_x = (byte) col;
		// arithmeticChess reads slt_ele and slt_decide, which is why the candidate is written
		// there before the call. A failed try leaves slt_decide on the last candidate.
		if (arithmeticChess()) {
		    System.out.println("检测元素行列:" + slt_ele_y + "/" + slt_ele_x
			    + "检测相连元素" + slt_decide_y + "/" + slt_decide_x);
		    is_decide = true;
		    return true;
		}
	    }
	}
	return false;
    }

    /**
     * Tests whether the tiles at slt_ele and slt_decide can be joined by at most three straight
     * segments through empty cells, and on success stores the path with checkDisplayPoint before
     * returning true. Only the cells between the tiles are tested, never the two tiles themselves.
     * Every searchMap range is given with the smaller index first, which is why mirrored branches
     * pass their arguments in a different order.
     */
    private boolean arithmeticChess() {
	// 同一行，不局限于同一类元素可以两两比较
	if (slt_ele_x == slt_decide_x || slt_ele_y == slt_decide_y) {
	    // Same column: first the straight vertical line, then detours through another column i,
	    // with legs along both tile rows out to column i and a vertical leg down column i.
	    if (slt_ele_x == slt_decide_x) {
		// 在同一列的情况改善 左右边界扭曲计算
		if (slt_decide_y > slt_ele_y) {
		    // 无节点行两节点直接连接，否则向左右两侧寻找可连接的列
		    if (searchMap(slt_ele_y, slt_decide_y, true, slt_ele_x)) {
			checkDisplayPoint(slt_ele_x, slt_ele_y, slt_decide_x,
				slt_decide_y);
			System.out.println("无节点行状态,成功");
			return true;
		    }
		    // 10 - 2x >= 0 means x <= 5, so the left side is tried first there and the right side
		    // first otherwise. With x = 3 the order is columns 2, 1, 0, then 4 up to 9.
		    if ((10 - (slt_ele_x << 1)) >= 0) {
			System.out.println("右侧边界偏远");
			// 左连接
			for (int i = slt_ele_x - 1; i > -1; i--) {
			    // The scan stops at the first column where either tile row is occupied, since
			    // every column beyond would need a leg through that cell. Because the scan moves
			    // outward one column at a time, the horizontal legs up to column i are already
			    // known to be empty.
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    // The vertical leg excludes the two tile rows, which the check just above already
			    // covered for this column.
			    if (searchMap(slt_ele_y, slt_decide_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, i, slt_decide_y, slt_decide_x,
					slt_decide_y, i, slt_ele_y, i,
					slt_decide_y);
				System.out.println("垂直相同，左连接位置" + i);
				return true;
			    }
			}
			// 右连接
			for (int i = slt_ele_x + 1; i < 10; i++) {
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_ele_y, slt_decide_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, i, slt_decide_y, slt_decide_x,
					slt_decide_y, i, slt_ele_y, i,
					slt_decide_y);
				System.out.println("垂直相同，右连接位置" + i);
				return true;
			    }
			}
		    } else {
			System.out.println("左侧边界偏远");// 右侧行最近，左侧行（含左侧边缘行）最远
			// 右连接
			for (int i = slt_ele_x + 1; i < 10; i++) {
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_ele_y, slt_decide_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, i, slt_decide_y, slt_decide_x,
					slt_decide_y, i, slt_ele_y, i,
					slt_decide_y);
				System.out.println("垂直相同，右连接位置" + i);
				return true;
			    }
			}
			// 左连接
			for (int i = slt_ele_x - 1; i > -1; i--) {
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_ele_y, slt_decide_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, i, slt_decide_y, slt_decide_x,
					slt_decide_y, i, slt_ele_y, i,
					slt_decide_y);
				System.out.println("垂直相同，左连接位置" + i);
				return true;
			    }
			}
		    }
		} else {
		    // 无节点行两节点直接连接
		    if (searchMap(slt_decide_y, slt_ele_y, true, slt_decide_x)) {
			checkDisplayPoint(slt_decide_x, slt_decide_y,
				slt_ele_x, slt_ele_y);
			System.out.println("无节点行状态,成功");
			return true;
		    }
		    // 判断行的偏移值，计算复杂度
		    if ((10 - (slt_ele_x << 1)) >= 0) {
			System.out.println("右侧边界偏远");
			// 左连接
			for (int i = slt_ele_x - 1; i > -1; i--) {
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_decide_y, slt_ele_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, i, slt_decide_y, slt_decide_x,
					slt_decide_y, i, slt_ele_y, i,
					slt_decide_y);
				System.out.println("垂直相同，左连接位置" + i);
				return true;
			    }
			}
			// 右连接
			for (int i = slt_ele_x + 1; i < 10; i++) {
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_decide_y, slt_ele_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, i, slt_decide_y, slt_decide_x,
					slt_decide_y, i, slt_ele_y, i,
					slt_decide_y);
				System.out.println("垂直相同，右连接位置" + i);
				return true;
			    }
			}
		    } else {
			System.out.println("左侧边界偏远");// 右侧行最近，左侧行（含左侧边缘行）最远
			// 右连接
			for (int i = slt_ele_x + 1; i < 10; i++) {
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_decide_y, slt_ele_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, i, slt_decide_y, slt_decide_x,
					slt_decide_y, i, slt_ele_y, i,
					slt_decide_y);
				System.out.println("垂直相同，右连接位置" + i);
				return true;
			    }
			}
			// 左连接
			for (int i = slt_ele_x - 1; i > -1; i--) {
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_decide_y, slt_ele_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, i, slt_decide_y, slt_decide_x,
					slt_decide_y, i, slt_ele_y, i,
					slt_decide_y);
				System.out.println("垂直相同，左连接位置" + i);
				return true;
			    }
			}
		    }
		}
		System.out.println("无节点行状态,失败");
	    } else {
		// 在同一行的情况改善 上下边界扭曲计算
		if (slt_decide_x > slt_ele_x) {
		    // 无节点列两节点
		    if (searchMap(slt_ele_x, slt_decide_x, false, slt_ele_y)) {
			// Same row: the straight horizontal line is tried first.
			checkDisplayPoint(slt_ele_x, slt_ele_y, slt_decide_x,
				slt_decide_y);
			System.out.println("无节点列状态,成功");
			return true;
		    }
		    // Mirrors the column case with rows. 10 - 2y >= 0 means y <= 5, so rows above are
		    // tried first in the upper half and rows below first otherwise. The scan reaches ring
		    // rows 0 and 9 when nothing blocks it.
		    if ((10 - (slt_ele_y << 1)) >= 0) {
			System.out.println("下侧边界偏远");
			// 上连接
			for (int i = slt_ele_y - 1; i > -1; i--) {
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_ele_x, slt_decide_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x, slt_decide_y,
					slt_decide_x, i, slt_ele_x, i,
					slt_decide_x, i);
				System.out.println("水平相同，上连接位置" + i);
				return true;
			    }
			}
			// 下连接
			for (int i = slt_ele_y + 1; i < 10; i++) {
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_ele_x, slt_decide_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x, slt_decide_y,
					slt_decide_x, i, slt_ele_x, i,
					slt_decide_x, i);
				System.out.println("水平相同，下连接位置" + i);
				return true;
			    }
			}
		    } else {
			System.out.println("上方边界偏远");
			// 下连接
			for (int i = slt_ele_y + 1; i < 10; i++) {
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_ele_x, slt_decide_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x, slt_decide_y,
					slt_decide_x, i, slt_ele_x, i,
					slt_decide_x, i);
				System.out.println("水平相同，下连接位置" + i);
				return true;
			    }
			}
			// 上连接
			for (int i = slt_ele_y - 1; i > -1; i--) {
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_ele_x, slt_decide_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x, slt_decide_y,
					slt_decide_x, i, slt_ele_x, i,
					slt_decide_x, i);
				System.out.println("水平相同，上连接位置" + i);
				return true;
			    }
			}
		    }
		} else {
		    // 无节点列，两节点位于90-270
		    if (searchMap(slt_decide_x, slt_ele_x, false, slt_decide_y)) {
			checkDisplayPoint(slt_decide_x, slt_decide_y,
				slt_ele_x, slt_ele_y);
			System.out.println("无节点列状态,成功");
			return true;
		    }
		    if ((10 - (slt_ele_y << 1)) >= 0) {
			System.out.println("下侧边界偏远");
			// 上连接
			for (int i = slt_ele_y - 1; i > -1; i--) {
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_decide_x, slt_ele_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x, slt_decide_y,
					slt_decide_x, i, slt_ele_x, i,
					slt_decide_x, i);
				System.out.println("水平相同，上连接位置" + i);
				return true;
			    }
			}
			// 下连接
			for (int i = slt_ele_y + 1; i < 10; i++) {
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_decide_x, slt_ele_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x, slt_decide_y,
					slt_decide_x, i, slt_ele_x, i,
					slt_decide_x, i);
				System.out.println("水平相同，下连接位置" + i);
				return true;
			    }
			}
		    } else {
			System.out.println("上方边界偏远");
			// 下连接
			for (int i = slt_ele_y + 1; i < 10; i++) {
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_decide_x, slt_ele_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x, slt_decide_y,
					slt_decide_x, i, slt_ele_x, i,
					slt_decide_x, i);
				System.out.println("水平相同，下连接位置" + i);
				return true;
			    }
			}
			// 上连接
			for (int i = slt_ele_y - 1; i > -1; i--) {
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
				break;
			    }
			    if (searchMap(slt_decide_x, slt_ele_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x, slt_decide_y,
					slt_decide_x, i, slt_ele_x, i,
					slt_decide_x, i);
				System.out.println("水平相同，上连接位置" + i);
				return true;
			    }
			}
		    }
		}
		System.out.println("无节点列状态,失败");
	    }
	    // Aligned pairs return here without trying the corner routes below.
	    return false;
	} else {
	    // 双节点行列直线直线状态八种
	    if (slt_decide_x > slt_ele_x) {
		// Tiles in different rows and columns. The quadrants are counted from the first pick on
		// screen axes: fourth is right and below, first right and above, third left and below,
		// second left and above. Each quadrant tries, in order, two one-corner routes, two-corner
		// routes that turn inside the bounding box, and U-shaped routes that leave it upward,
		// downward, left and right.
		if (slt_decide_y > slt_ele_y) {// 初始第四象限
		    System.out.println("第四象限");
		    // 单节点，第一路线
		    if (searchMap(slt_ele_x, slt_decide_x + 1, false, slt_ele_y)
			    && searchMap(slt_ele_y - 1, slt_decide_y, true,
				    slt_decide_x)) {
			// One corner at (decide_x, ele_y). The +1 and -1 widen the ranges so that the corner
			// cell itself is tested. For picks (2,3) and (5,6) this checks row 3 columns 3 to 5,
			// then column 5 rows 3 to 5.
			checkDisplayPoint(slt_ele_x, slt_ele_y, slt_decide_x,
				slt_ele_y, slt_decide_x, slt_ele_y,
				slt_decide_x, slt_decide_y);
			System.out.println("第一路线单节点状态,成功");
			return true;
		    }
		    // 单节点，第二路线
		    if (searchMap(slt_ele_y, slt_decide_y + 1, true, slt_ele_x)
			    && searchMap(slt_ele_x - 1, slt_decide_x, false,
				    slt_decide_y)) {
			// The other corner at (ele_x, decide_y): down column ele_x first, then along row
			// decide_y to the tile.
			checkDisplayPoint(slt_ele_x, slt_ele_y, slt_ele_x,
				slt_decide_y, slt_ele_x, slt_decide_y,
				slt_decide_x, slt_decide_y);
			System.out.println("第二路线单节点状态,成功");
			return true;
		    }
		    System.out.println("单节点状态,失败");
		    // 搜索双节点单连接法
		    for (int i = slt_ele_x + 1; i < slt_decide_x; i++) {
			// Two corners inside the box: along row ele_y to column i, down column i to row
			// decide_y (corner included), then along that row to the tile. The walk stops at the
			// first occupied cell on the starting row.
			if (map.map[slt_ele_y][i] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}
			// 水平方向逐点连接
			if (searchMap(slt_ele_y, slt_decide_y + 1, true, i)
				&& searchMap(i, slt_decide_x, false,
					slt_decide_y)) {
			    checkDisplayPoint(slt_ele_x, slt_ele_y, i,
				    slt_ele_y, i, slt_ele_y, i, slt_decide_y,
				    i, slt_decide_y, slt_decide_x,
				    slt_decide_y);
			    System.out.println("水平方向逐点连接，成功位置" + i);
			    return true;
			}
		    }

		    // The same idea turning first down column ele_x, then across row i, then down column
		    // decide_x.
		    for (int i = slt_ele_y + 1; i < slt_decide_y; i++) {
			if (map.map[i][slt_ele_x] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}
			// 垂直方向逐点连接
			if (searchMap(slt_ele_x, slt_decide_x + 1, false, i)
				&& searchMap(i, slt_decide_y, true, slt_decide_x)) {
			    checkDisplayPoint(slt_ele_x, slt_ele_y,
				    slt_ele_x, i, slt_ele_x, i,
				    slt_decide_x, i, slt_decide_x, i,
				    slt_decide_x, slt_decide_y);
			    System.out.println("垂直方向逐点连接，成功位置" + i);
			    return true;
			}
		    }
		    System.out.println("双节点内线状态,失败");
		    // 边界判断
		    // 上方向扫描
		    if (searchMap(slt_ele_y - 1, slt_decide_y, true,
			    slt_decide_x)) {
			// U route above. Column decide_x is first checked from row ele_y to just above the
			// tile. Rows above ele_y are then tried outward down to ring row 0, for as long as
			// both columns stay empty at that row.
			for (int i = slt_ele_y - 1; i >= 0; i--) {
			    // 上方向扫描点碰撞检测
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System
					.out.println("当寻找栏有阻挡物时，跳出循环"
						+ i);
				break;
			    }

			    if (searchMap(slt_ele_x, slt_decide_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x,
					slt_decide_y, slt_decide_x, i,
					slt_ele_x, i, slt_decide_x, i);
				System.out.println("双节点外线几字状态搜索，上方向成功"
					+ i);
				return true;
			    }

			}
		    }
		    // 下方向扫描
		    if (searchMap(slt_ele_y, slt_decide_y + 1, true, slt_ele_x)) {
			// U route below. Column ele_x is first checked from below the first tile down to row
			// decide_y, then rows past decide_y are tried out to row 9.
			for (int i = slt_decide_y + 1; i < 10; i++) {
			    // 下方向扫描点碰撞检测
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System
					.out.println("当寻找栏有阻挡物时，跳出循环"
						+ i);
				break;
			    }

			    if (searchMap(slt_ele_x, slt_decide_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x,
					slt_decide_y, slt_decide_x, i,
					slt_ele_x, i, slt_decide_x, i);
				System.out.println("双节点外线几字状态搜索，下方向成功" + i);
				return true;
			    }

			}
		    }
		    // 左方向扫描
		    if (searchMap(slt_ele_x - 1, slt_decide_x, false, slt_decide_y)) {
			// U route to the left. Row decide_y is first checked from column ele_x up to the tile,
			// then columns left of ele_x are tried out to ring column 0.
			for (int i = slt_ele_x - 1; i >= 0; i--) {
			    // 左方向扫描点碰撞检测
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System
					.out.println("当寻找栏有阻挡物时，跳出循环"
						+ i);
				break;
			    }

			    if (searchMap(slt_ele_y, slt_decide_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, slt_decide_x, slt_decide_y,
					i, slt_decide_y, i, slt_ele_y, i,
					slt_decide_y);
				System.out.println("双节点外线几字状态搜索，左方向成功" + i);
				return true;
			    }

			}
		    }
		    // 右方向扫描
		    if (searchMap(slt_ele_x, slt_decide_x + 1, false, slt_ele_y)) {
			// U route to the right. Row ele_y is first checked from after the tile through column
			// decide_x, then columns past decide_x are tried out to column 9.
			for (int i = slt_decide_x + 1; i < 10; i++) {
			    // 右方向扫描点碰撞检测
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System
					.out.println("当寻找栏有阻挡物时，跳出循环"
						+ i);
				break;
			    }

			    if (searchMap(slt_ele_y, slt_decide_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, slt_decide_x, slt_decide_y,
					i, slt_decide_y, i, slt_ele_y, i,
					slt_decide_y);
				System.out.println("双节点外线几字状态搜索，右方向成功" + i);
				return true;
			    }

			}
		    }
		    System.out.println("双节点外线几字状态,失败");

		} else {// 初始第一象限
		    // The target is right and above: the same route families run with the vertical ranges
		    // taken from decide_y up to ele_y.
		    System.out.println("第一象限");
		    // 单节点，第一路线
		    if (searchMap(slt_ele_x, slt_decide_x + 1, false, slt_ele_y)
			    && searchMap(slt_decide_y, slt_ele_y + 1, true,
				    slt_decide_x)) {
			checkDisplayPoint(slt_ele_x, slt_ele_y, slt_decide_x,
				slt_ele_y, slt_decide_x, slt_decide_y,
				slt_decide_x, slt_ele_y);
			System.out.println("第一路线单节点状态,成功");
			return true;
		    }
		    // 单节点，第二路线
		    if (searchMap(slt_decide_y - 1, slt_ele_y, true, slt_ele_x)
			    && searchMap(slt_ele_x - 1, slt_decide_x, false,
				    slt_decide_y)) {
			checkDisplayPoint(slt_ele_x, slt_decide_y, slt_ele_x,
				slt_ele_y, slt_ele_x, slt_decide_y,
				slt_decide_x, slt_decide_y);
			System.out.println("第二路线单节点状态,成功");
			return true;
		    }
		    System.out.println("单节点状态,失败");
		    // 搜索双节点单连接法
		    for (int i = slt_ele_x + 1; i < slt_decide_x; i++) {
			if (map.map[slt_ele_y][i] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}
			// 水平方向逐点连接
			if (searchMap(slt_decide_y - 1, slt_ele_y, true, i)
				&& searchMap(i, slt_decide_x, false,
					slt_decide_y)) {
			    checkDisplayPoint(slt_ele_x, slt_ele_y, i,
				    slt_ele_y, i, slt_ele_y, i, slt_decide_y,
				    i, slt_decide_y, slt_decide_x,
				    slt_decide_y);
			    System.out.println("水平方向逐点连接，成功位置" + i);
			    return true;
			}
		    }

		    // This inner vertical scan walks down column decide_x from the upper tile and crosses
		    // at row i to column ele_x.
		    for (int i = slt_decide_y + 1; i < slt_ele_y; i++) {
			if (map.map[i][slt_decide_x] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}
			// 垂直方向逐点连接
			if (searchMap(slt_ele_x - 1, slt_decide_x, false, i)
				&& searchMap(i, slt_ele_y, true, slt_ele_x)) {
			    checkDisplayPoint(slt_decide_x, slt_decide_y,
				    slt_decide_x, i, slt_ele_x, i,
				    slt_decide_x, i, slt_ele_x, i, slt_ele_x,
				    slt_ele_y);
			    System.out.println("垂直方向逐点连接，成功位置" + i);
			    return true;
			}
		    }
		    System.out.println("双节点内线状态,失败");
		    // 边界判断
		    // 上方向扫描
		    if (searchMap(slt_decide_y - 1, slt_ele_y, true,
			    slt_ele_x)) {
			for (int i = slt_decide_y - 1; i >= 0; i--) {
			    // 上方向扫描点碰撞检测
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System
					.out.println("当寻找栏有阻挡物时，跳出循环"
						+ i);
				break;
			    }

			    if (searchMap(slt_ele_x, slt_decide_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x,
					slt_decide_y, slt_decide_x, i,
					slt_ele_x, i, slt_decide_x, i);
				System.out.println("双节点外线几字状态搜索，上方向成功"
					+ i);
				return true;
			    }

			}
		    }
		    // 下方向扫描
		    if (searchMap(slt_decide_y, slt_ele_y + 1, true, slt_decide_x)) {
			for (int i = slt_ele_y + 1; i < 10; i++) {
			    // 下方向扫描点碰撞检测
			    if (map.map[i][slt_ele_x] != 0
				    || map.map[i][slt_decide_x] != 0) {
				System
					.out.println("当寻找栏有阻挡物时，跳出循环"
						+ i);
				break;
			    }

			    if (searchMap(slt_ele_x, slt_decide_x, false, i)) {
				checkDisplayPoint(slt_ele_x, slt_ele_y,
					slt_ele_x, i, slt_decide_x,
					slt_decide_y, slt_decide_x, i,
					slt_ele_x, i, slt_decide_x, i);
				System.out.println("双节点外线几字状态搜索，下方向成功" + i);
				return true;
			    }

			}
		    }
		    // 左方向扫描
		    if (searchMap(slt_ele_x - 1, slt_decide_x, false, slt_decide_y)) {
			for (int i = slt_ele_x - 1; i >= 0; i--) {
			    // 左方向扫描点碰撞检测
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System
					.out.println("当寻找栏有阻挡物时，跳出循环"
						+ i);
				break;
			    }

			    if (searchMap(slt_decide_y, slt_ele_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, i, slt_decide_y,
					slt_decide_x, slt_decide_y, i,
					slt_decide_y, i, slt_ele_y);
				System.out.println("双节点外线几字状态搜索，左方向成功" + i);
				return true;
			    }

			}
		    }
		    // 右方向扫描
		    if (searchMap(slt_ele_x, slt_decide_x + 1, false, slt_ele_y)) {
			for (int i = slt_decide_x + 1; i < 10; i++) {
			    // 右方向扫描点碰撞检测
			    if (map.map[slt_ele_y][i] != 0
				    || map.map[slt_decide_y][i] != 0) {
				System
					.out.println("当寻找栏有阻挡物时，跳出循环"
						+ i);
				break;
			    }

			    if (searchMap(slt_decide_y, slt_ele_y, true, i)) {
				checkDisplayPoint(i, slt_ele_y, slt_ele_x,
					slt_ele_y, i, slt_decide_y,
					slt_decide_x, slt_decide_y, i,
					slt_decide_y, i, slt_ele_y);
				System.out.println("双节点外线几字状态搜索，右方向成功" + i);
				return true;
			    }

			}
		    }
		    System.out.println("双节点外线几字状态,失败");
		}
	    } else if (slt_decide_y > slt_ele_y) {// 初始第三象限
		// The target is left and below: each range swaps which tile supplies its start, so that it
		// still runs from the smaller index to the larger.
		System.out.println("第三象限");
		// 单节点，第一路线
		if (searchMap(slt_decide_x, slt_ele_x + 1, false, slt_decide_y)
			&& searchMap(slt_ele_y, slt_decide_y + 1, true, slt_ele_x)) {
		    checkDisplayPoint(slt_decide_x, slt_decide_y, slt_ele_x,
			    slt_decide_y, slt_ele_x, slt_ele_y, slt_ele_x,
			    slt_decide_y);
		    System.out.println("第一路线单节点状态,成功");
		    return true;
		}
		// 单节点，第二路线
		if (searchMap(slt_ele_y - 1, slt_decide_y, true, slt_decide_x)
			&& searchMap(slt_decide_x - 1, slt_ele_x, false,
				slt_ele_y)) {
		    checkDisplayPoint(slt_decide_x, slt_ele_y, slt_decide_x,
			    slt_decide_y, slt_decide_x, slt_ele_y, slt_ele_x,
			    slt_ele_y);
		    System.out.println("第二路线单节点状态,成功");
		    return true;
		}
		System.out.println("单节点状态,失败");
		// 搜索双节点单连接法
		for (int i = slt_decide_x + 1; i < slt_ele_x; i++) {
		    if (map.map[slt_decide_y][i] != 0) {
			System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			break;
		    }
		    // 水平方向逐点连接
		    if (searchMap(slt_ele_y - 1, slt_decide_y, true, i)
			    && searchMap(i, slt_ele_x, false, slt_ele_y)) {
			checkDisplayPoint(slt_decide_x, slt_decide_y, i,
				slt_decide_y, i, slt_decide_y, i, slt_ele_y, i,
				slt_ele_y, slt_ele_x, slt_ele_y);
			System.out.println("水平方向逐点连接，成功位置" + i);
			return true;
		    }
		}

		for (int i = slt_ele_y + 1; i < slt_decide_y; i++) {
		    if (map.map[i][slt_ele_x] != 0) {
			System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			break;
		    }
		    // 垂直方向逐点连接
		    if (searchMap(slt_decide_x - 1, slt_ele_x, false, i)
			    && searchMap(i, slt_decide_y, true, slt_decide_x)) {
			checkDisplayPoint(slt_ele_x, slt_ele_y, slt_ele_x, i,
				slt_decide_x, i, slt_ele_x, i, slt_decide_x, i,
				slt_decide_x, slt_decide_y);
			System.out.println("垂直方向逐点连接，成功位置" + i);
			return true;
		    }
		}
		System.out.println("双节点内线状态,失败");
		// 边界判断
		// 上方向扫描
		if (searchMap(slt_ele_y - 1, slt_decide_y, true, slt_decide_x)) {
		    for (int i = slt_ele_y - 1; i >= 0; i--) {
			// 上方向扫描点碰撞检测
			if (map.map[i][slt_ele_x] != 0
				|| map.map[i][slt_decide_x] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}

			if (searchMap(slt_decide_x, slt_ele_x, false, i)) {
			    checkDisplayPoint(slt_ele_x, slt_ele_y, slt_ele_x,
				    i, slt_decide_x, slt_decide_y,
				    slt_decide_x, i, slt_decide_x, i,
				    slt_ele_x, i);
			    System.out.println("双节点外线几字状态搜索，上方向成功" + i);
			    return true;
			}

		    }
		}
		// 下方向扫描
		if (searchMap(slt_ele_y, slt_decide_y + 1, true, slt_ele_x)) {
		    for (int i = slt_decide_y + 1; i < 10; i++) {
			// 下方向扫描点碰撞检测
			if (map.map[i][slt_ele_x] != 0
				|| map.map[i][slt_decide_x] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}

			if (searchMap(slt_decide_x, slt_ele_x, false, i)) {
			    checkDisplayPoint(slt_ele_x, slt_ele_y, slt_ele_x,
				    i, slt_decide_x, slt_decide_y,
				    slt_decide_x, i, slt_decide_x, i,
				    slt_ele_x, i);
			    System.out.println("双节点外线几字状态搜索，下方向成功" + i);
			    return true;
			}

		    }
		}
		// 左方向扫描
		if (searchMap(slt_decide_x - 1, slt_ele_x, false, slt_ele_y)) {
		    for (int i = slt_decide_x - 1; i >= 0; i--) {
			// 左方向扫描点碰撞检测
			if (map.map[slt_ele_y][i] != 0
				|| map.map[slt_decide_y][i] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}

			if (searchMap(slt_ele_y, slt_decide_y, true, i)) {
			    checkDisplayPoint(slt_ele_x, slt_ele_y, i,
				    slt_ele_y, slt_decide_x, slt_decide_y, i,
				    slt_decide_y, i, slt_ele_y, i,
				    slt_decide_y);
			    System.out.println("双节点外线几字状态搜索，左方向成功" + i);
			    return true;
			}

		    }
		}
		// 右方向扫描
		if (searchMap(slt_decide_x, slt_ele_x + 1, false, slt_decide_y)) {
		    for (int i = slt_ele_x + 1; i < 10; i++) {
			// 右方向扫描点碰撞检测
			if (map.map[slt_ele_y][i] != 0
				|| map.map[slt_decide_y][i] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}

			if (searchMap(slt_ele_y, slt_decide_y, true, i)) {
			    checkDisplayPoint(slt_ele_x, slt_ele_y, i,
				    slt_ele_y, slt_decide_x, slt_decide_y, i,
				    slt_decide_y, i, slt_ele_y, i,
				    slt_decide_y);
			    System.out.println("双节点外线几字状态搜索，右方向成功" + i);
			    return true;
			}

		    }
		}
		System.out.println("双节点外线几字状态,失败");
	    } else {// 初始第二象限
		// The target is left and above: both axes are reversed, so every range starts at the
		// decide tile.
		System.out.println("第二象限");
		// 单节点，第一路线
		if (searchMap(slt_decide_x, slt_ele_x + 1, false, slt_decide_y)
			&& searchMap(slt_decide_y - 1, slt_ele_y, true, slt_ele_x)) {
		    checkDisplayPoint(slt_decide_x, slt_decide_y, slt_ele_x,
			    slt_decide_y, slt_ele_x, slt_decide_y, slt_ele_x,
			    slt_ele_y);
		    System.out.println("第一路线单节点状态,成功");
		    return true;
		}
		// 单节点，第二路线
		if (searchMap(slt_decide_y, slt_ele_y + 1, true, slt_decide_x)
			&& searchMap(slt_decide_x - 1, slt_ele_x, false,
				slt_ele_y)) {
		    checkDisplayPoint(slt_decide_x, slt_decide_y, slt_decide_x,
			    slt_ele_y, slt_decide_x, slt_ele_y, slt_ele_x,
			    slt_ele_y);
		    System.out.println("第二路线单节点状态,成功");
		    return true;
		}
		System.out.println("单节点状态,失败");
		// 搜索双节点单连接法
		for (int i = slt_decide_x + 1; i < slt_ele_x; i++) {
		    if (map.map[slt_decide_y][i] != 0) {
			System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			break;
		    }
		    // 水平方向逐点连接
		    if (searchMap(slt_decide_y, slt_ele_y + 1, true, i)
			    && searchMap(i, slt_ele_x, false, slt_ele_y)) {
			checkDisplayPoint(slt_decide_x, slt_decide_y, i,
				slt_decide_y, i, slt_decide_y, i, slt_ele_y, i,
				slt_ele_y, slt_ele_x, slt_ele_y);
			System.out.println("水平方向逐点连接，成功位置" + i);
			return true;
		    }
		}

		for (int i = slt_decide_y + 1; i < slt_ele_y; i++) {
		    if (map.map[i][slt_decide_x] != 0) {
			System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			break;
		    }
		    // 垂直方向逐点连接
		    if (searchMap(slt_decide_x, slt_ele_x + 1, false, i)
			    && searchMap(i, slt_ele_y, true, slt_ele_x)) {
			checkDisplayPoint(slt_decide_x, slt_decide_y,
				slt_decide_x, i, slt_decide_x, i, slt_ele_x, i,
				slt_ele_x, i, slt_ele_x, slt_ele_y);
			System.out.println("垂直方向逐点连接，成功位置" + i);
			return true;
		    }
		}
		System.out.println("双节点内线状态,失败");
		// 边界判断
		// 上方向扫描
		if (searchMap(slt_decide_y - 1, slt_ele_y, true, slt_ele_x)) {
		    for (int i = slt_decide_y - 1; i >= 0; i--) {
			// 上方向扫描点碰撞检测
			if (map.map[i][slt_ele_x] != 0
				|| map.map[i][slt_decide_x] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}

			if (searchMap(slt_decide_x, slt_ele_x, false, i)) {
			    checkDisplayPoint(slt_ele_x, slt_ele_y, slt_ele_x,
				    i, slt_decide_x, slt_decide_y,
				    slt_decide_x, i, slt_decide_x, i,
				    slt_ele_x, i);
			    System.out.println("双节点外线几字状态搜索，上方向成功" + i);
			    return true;
			}

		    }
		}
		// 下方向扫描
		if (searchMap(slt_decide_y, slt_ele_y + 1, true, slt_decide_x)) {
		    for (int i = slt_ele_y + 1; i < 10; i++) {
			// 下方向扫描点碰撞检测
			if (map.map[i][slt_ele_x] != 0
				|| map.map[i][slt_decide_x] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}

			if (searchMap(slt_decide_x, slt_ele_x, false, i)) {
			    checkDisplayPoint(slt_ele_x, slt_ele_y, slt_ele_x,
				    i, slt_decide_x, slt_decide_y,
				    slt_decide_x, i, slt_decide_x, i,
				    slt_ele_x, i);
			    System.out.println("双节点外线几字状态搜索，下方向成功" + i);
			    return true;
			}

		    }
		}
		// 左方向扫描
		if (searchMap(slt_decide_x - 1, slt_ele_x, false, slt_ele_y)) {
		    for (int i = slt_decide_x - 1; i >= 0; i--) {
			// 左方向扫描点碰撞检测
			if (map.map[slt_ele_y][i] != 0
				|| map.map[slt_decide_y][i] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}

			if (searchMap(slt_decide_y, slt_ele_y, true, i)) {
			    checkDisplayPoint(slt_ele_x, slt_ele_y, i,
				    slt_ele_y, slt_decide_x, slt_decide_y, i,
				    slt_decide_y, i, slt_decide_y, i,
				    slt_ele_y);
			    System.out.println("双节点外线几字状态搜索，左方向成功" + i);
			    return true;
			}

		    }
		}
		// 右方向扫描
		if (searchMap(slt_decide_x, slt_ele_x + 1, false, slt_decide_y)) {
		    for (int i = slt_ele_x + 1; i < 10; i++) {
			// 右方向扫描点碰撞检测
			if (map.map[slt_ele_y][i] != 0
				|| map.map[slt_decide_y][i] != 0) {
			    System.out.println("当寻找栏有阻挡物时，跳出循环" + i);
			    break;
			}

			if (searchMap(slt_decide_y, slt_ele_y, true, i)) {
			    checkDisplayPoint(slt_ele_x, slt_ele_y, i,
				    slt_ele_y, slt_decide_x, slt_decide_y, i,
				    slt_decide_y, i, slt_decide_y, i,
				    slt_ele_y);
			    System.out.println("双节点外线几字状态搜索，右方向成功" + i);
			    return true;
			}

		    }
		}
		System.out.println("双节点外线几字状态,失败");
	    }
	}
	// Only unaligned pairs get here, after every route family has failed.
	System.out.println("双节点状态,失败");
	return false;
    }

    /**
     * @param begin现所在节点索引
     * @param end目标节点索引
     * @param is_line横节点索引或竖节点索引
     * @return 寻找两点之间不存在其它元素
     */
    private boolean searchMap(int begin, int end, boolean is_line,
	    int finalelement) {
	// Checks the cells strictly between begin and end: down column finalelement when is_line is
	// true, along row finalelement otherwise. An empty range, as for adjacent cells, returns true,
	// so neighbouring tiles connect directly. Callers pass begin - 1 or end + 1 to include an
	// endpoint cell in the check.
	if (is_line) {
	    for (int i = begin + 1; i < end; i++) {
		if (map.map[i][finalelement] != 0) {
		    return false;
		}
	    }
	} else {
	    for (int i = begin + 1; i < end; i++) {
		if (map.map[finalelement][i] != 0) {
		    return false;
		}
	    }
	}
	return true;
    }

    /**
     * Paints the intro by readyState: the title frame in states 0 and 1, the portrait sliding in,
     * the growing heart with the ready banner, the wobbling heart, and last the portrait leaving
     * with the fading heart burst.
     */
    private void ReadyPaint(Graphics g) {
	drawBackGround(g);
	if (readyState < 2) {
	    Scene_canvas.drawDialogBorderAnimation(g, 0, 0);
	    if (Scene_canvas.is_borderover) {
		g.setColor(0xffffff);
		// The title joins two language strings around the mission number.
		Scene_canvas.text.drawString(g,
			Scene_canvas.lang[15] + String.valueOf(Constant.mission)
				+ Scene_canvas.lang[16], 120, 30,
			Graphics.HCENTER | Graphics.VCENTER);
	    }
	}
	switch (readyState) {
	case 0:
	    break;
	case 1:
	    // anim_frame is how far the portrait has slid. It is drawn at anim_frame - width, so it
	    // moves from off-screen to x = 0.
	    GraphicsTool.AlphaImage_paint(anim_frame - GraphicsTool.alpha_img_W,
		    320 - GraphicsTool.alpha_img_H, g);
	    g.setClip(anim_frame - GraphicsTool.alpha_img_W, 320
		    - GraphicsTool.alpha_img_H, GraphicsTool.alpha_img_W,
		    GraphicsTool.alpha_img_H);
	    break;
	case 2:
	    g.setClip(0, 320 - img_role.getHeight(), img_role.getWidth(),
		    img_role.getHeight());
	    g.drawImage(img_role, 0, 320 - img_role.getHeight(), 0);
	    if (anim_frame < 5) {
		// The heart is scaled with argument 20 * anim_frame and moves 10 px right and 15 px up per
		// frame. Once anim_frame reaches 5, the full-size image is drawn at the end point instead.
		GraphicsTool.fastScale_paint(GraphicsTool.fastScale(img_heart,
			20 * anim_frame), img_role.getWidth() / 2 + 10 * anim_frame,
			320 - img_role.getHeight() / 2 - 15 * anim_frame, g);
	    } else if (anim_frame >= 5 && anim_frame < 7) {
		g.setClip(img_role.getWidth() / 2 + 50, 320
			- img_role.getHeight() / 2 - 80, img_heart.getWidth(),
			img_heart.getWidth());
		g.drawImage(img_heart, img_role.getWidth() / 2 + 50, 320
			- img_role.getHeight() / 2 - 80, 0);
	    }
	    // The ready banner loaded by ReadyRun is drawn at x 100 with its bottom 40 px above the
	    // screen centre.
	    GraphicsTool.AlphaImage_paint(100, 160
		    - GraphicsTool.alpha_img_H - 40, g);
	    break;
	case 3:
	    g.setClip(0, 320 - img_role.getHeight(), img_role.getWidth(),
		    img_role.getHeight());
	    g.drawImage(img_role, 0, 320 - img_role.getHeight(), 0);
	    GraphicsTool.AlphaImage_paint(100, 160
		    - GraphicsTool.alpha_img_H - 40, g);
	    GraphicsTool.restClip(g);
	    // The heart follows the tx and ty wobble from ReadyRun state 3, offset from the right edge
	    // of the portrait.
	    g.drawImage(img_heart, img_role.getWidth() + 35 + tx, 320
		    - img_role.getHeight() / 2 - 75 + ty, Graphics.HCENTER | Graphics.VCENTER);
	    break;
	case 4:
	    // The portrait slides 6 px left per frame, and img_heart1 copies 0 to 2 flash during the
	    // first three frames.
	    g.setClip(0 - anim_frame * 6, 320 - img_role.getHeight(),
		    img_role.getWidth(), img_role.getHeight());
	    g.drawImage(img_role, 0 - anim_frame * 6, 320
		    - img_role.getHeight(), 0);
	    GraphicsTool.AlphaImage_paint(100, 160
		    - GraphicsTool.alpha_img_H - 40, g);
	    GraphicsTool.restClip(g);
	    if (anim_frame < 3)
		g.drawImage(img_heart1[anim_frame], img_role.getWidth() + 40,
			320 - img_role.getHeight() / 2 - 80,
			Graphics.HCENTER | Graphics.VCENTER);
	    break;
	}
    }

    /**
     * Steps the intro. Each readyState waits for its own animation and then advances, and state 4
     * hands over to play.
     */
    private void ReadyRun() {
	switch (readyState) {
	case 0:
	    if (Scene_canvas.is_borderover) {
		Scene_canvas.refresh();
		MainCanvas.sleep(100);
		// A pause during the intro holds state 0 until backGameTime clears the flag.
		if (!is_breakgame) {
		    anim_frame = 1;
		    GraphicsTool.alpha_runMax = true;
		    readyState++;
		}
	    } else {
		Scene_canvas.runDialogBorderAnimation();
	    }
	    break;
	case 1:
	    // The slide eases out as it nears the portrait width. With a width of 100, anim_frame goes
	    // 1, 9, ..., 65 in steps of 8, then 72, 79, 86, then 91, 93, 95, and snaps to 100.
	    if (anim_frame < GraphicsTool.alpha_img_W) {
		if (anim_frame < GraphicsTool.alpha_img_W / 5 * 3) {
		    anim_frame += 8;
		} else if (anim_frame < GraphicsTool.alpha_img_W / 5 * 4
			&& anim_frame >= GraphicsTool.alpha_img_W / 5 * 3) {
		    anim_frame += 7;
		} else if (anim_frame < GraphicsTool.alpha_img_W - 10
			&& anim_frame >= GraphicsTool.alpha_img_W / 5 * 4) {
		    anim_frame += 5;
		} else if (anim_frame < GraphicsTool.alpha_img_W - 5
			&& anim_frame >= GraphicsTool.alpha_img_W - 10) {
		    anim_frame += 2;
		} else {
		    anim_frame = GraphicsTool.alpha_img_W;
		}
	    } else {
		// After the slide, the step waits for the fade to finish, then releases the portrait image
		// and loads the ready banner for state 2.
		if (!GraphicsTool.alpha_runing) {
		    GraphicsTool.AlphaImage_rest();
		    GraphicsTool.Alpha_init(null, "/game/ready.png", 0);
		    GraphicsTool.alpha_runMax = true;
		    anim_frame = 1;
		    readyState++;
		}
	    }
	    Scene_canvas.refresh();
	    break;
	case 2:
	    // Five short frames grow the heart, each padded by a 10 ms sleep.
	    if (anim_frame < 5) {
		anim_frame++;
		MainCanvas.sleep(10);
	    } else {
		anim_frame = 0;
		readyState++;
	    }
	    Scene_canvas.refresh();
	    break;
	case 3:
	    // The heart wobbles between -5 and 5 px horizontally and -3 and 3 px vertically. anim_frame
	    // counts how often either axis reaches an end, and after 10 of those the slide-out starts.
	    if (anim_frame < 10) {
		if (t1 == 0) {
		    if (tx < 5) {
			tx++;
		    } else {
			t1 = 1;
			anim_frame++;
		    }
		} else {
		    if (tx > -5) {
			tx--;
		    } else {
			t1 = 0;
			anim_frame++;
		    }
		}
		if (t2 == 0) {
		    if (ty < 3) {
			ty++;
		    } else {
			t2 = 1;
			anim_frame++;
		    }
		} else {
		    if (ty > -3) {
			ty--;
		    } else {
			t2 = 0;
			anim_frame++;
		    }
		}
	    } else {
		anim_frame = 0;
		readyState++;
		GraphicsTool.alpha_runMin = true;
	    }
	    Scene_canvas.refresh();
	    break;
	case 4:
	    // Ends when the portrait has moved out by more than its own width (anim_frame * 5 compared
	    // with width) and the fade-out has finished. The slide-out draws at anim_frame * 6 px, so it
	    // is already off-screen by then.
	    if (anim_frame * 5 > img_role.getWidth() && !GraphicsTool.alpha_runing) {
		GraphicsTool.AlphaImage_rest();
		readyState = 0;
		anim_frame = 0;
		tx = 0;
		ty = 0;
		t1 = 0;
		t2 = 0;
		Scene_state = GAME_START;
		// The level clock starts only here, so the intro uses no play time.
		time_start = System.currentTimeMillis();
	    } else {
		anim_frame++;
	    }
	    Scene_canvas.refresh();
	    break;
	}
	// Both fade steps run after the state step on every tick. The states above wait on
	// alpha_runing until the fades they started are done.
	GraphicsTool.AlphaImage_runAlphaMIN();
	GraphicsTool.AlphaImage_runAlphaMAX();
    }

    /**
     * Resets the step counters and wobble state that the intro also uses, and loads the win or
     * lose portrait for the fade-in. Both places in this class that enter GAME_END call it
     * straight after.
     */
    private void EndInit(boolean win) {
	GraphicsTool.AlphaImage_rest();
	readyState = 0;
	anim_frame = 0;
	tx = 0;
	ty = 0;
	t1 = 0;
	t2 = 0;
	Scene_canvas.initDialogBorderAnimation(0, 0, 240, 60);
	if (win) {
	    GraphicsTool.Alpha_init(img_wrole, null, 0);
	} else {
	    GraphicsTool.Alpha_init(img_role, null, 0);
	}
    }

    /**
     * @param win 游戏成功标志
     */
    private void EndPaint(boolean win, Graphics g) {
	drawBackGround(g);
	if (readyState < 2) {
	    Scene_canvas.drawDialogBorderAnimation(g, 0, 0);
	    if (Scene_canvas.is_borderover) {
		g.setColor(0xffffff);
		if (is_win) {
		    Scene_canvas.text.drawString(g, Scene_canvas.lang[17],
			    120, 30, Graphics.HCENTER | Graphics.VCENTER);
		} else {
		    Scene_canvas.text.drawString(g, Scene_canvas.lang[18],
			    120, 30, Graphics.HCENTER | Graphics.VCENTER);
		}
	    }
	}
	switch (readyState) {
	case 0:
	    break;
	case 1:
	    GraphicsTool.AlphaImage_paint(anim_frame - GraphicsTool.alpha_img_W,
		    320 - GraphicsTool.alpha_img_H, g);
	    g.setClip(anim_frame - GraphicsTool.alpha_img_W, 320
		    - GraphicsTool.alpha_img_H, GraphicsTool.alpha_img_W,
		    GraphicsTool.alpha_img_H);
	    break;
	case 2:
	    g.setClip(0, 320 - img_role.getHeight(), img_role.getWidth(),
		    img_role.getHeight());
	    if (win) {
		g.drawImage(img_wrole, 0, 320 - img_role.getHeight(), 0);
	    } else {
		g.drawImage(img_role, 0, 320 - img_role.getHeight(), 0);
	    }

	    if (anim_frame < 5) {
		GraphicsTool.fastScale_paint(GraphicsTool.fastScale(img_heart,
			20 * anim_frame), img_role.getWidth() / 2 + 10 * anim_frame,
			320 - img_role.getHeight() / 2 - 15 * anim_frame, g);
	    } else if (anim_frame >= 5 && anim_frame < 7) {
		g.setClip(img_role.getWidth() / 2 + 50, 320
			- img_role.getHeight() / 2 - 80, img_heart.getWidth(),
			img_heart.getWidth());
		g.drawImage(img_heart, img_role.getWidth() / 2 + 50, 320
			- img_role.getHeight() / 2 - 80, 0);
	    }
	    // The win or lose banner is drawn at x 70, 30 px left of where the ready banner sits.
	    GraphicsTool.AlphaImage_paint(70,
		    160 - GraphicsTool.alpha_img_H - 40, g);
	    break;
	case 3:
	    g.setClip(0, 320 - img_role.getHeight(), img_role.getWidth(),
		    img_role.getHeight());
	    if (win) {
		g.drawImage(img_wrole, 0, 320 - img_role.getHeight(), 0);
	    } else {
		g.drawImage(img_role, 0, 320 - img_role.getHeight(), 0);
	    }

	    GraphicsTool.AlphaImage_paint(70, 160
		    - GraphicsTool.alpha_img_H - 40, g);
	    GraphicsTool.restClip(g);
	    g.drawImage(img_heart, img_role.getWidth() + 35 + tx, 320
		    - img_role.getHeight() / 2 - 75 + ty, Graphics.HCENTER | Graphics.VCENTER);

	    // State 3 waits for a key in keyPressed, and it also draws the bottom icon.
	    Scene_canvas.drawBottomIcon(g, true, false);
	    break;
	case 4:
	    g.setClip(0 - anim_frame * 6, 320 - img_role.getHeight(),
		    img_role.getWidth(), img_role.getHeight());
	    if (win) {
		g
			.drawImage(img_wrole, 0 - anim_frame * 6, 320
				- img_role.getHeight(), 0);
	    } else {
		g.drawImage(img_role, 0 - anim_frame * 6, 320
			- img_role.getHeight(), 0);
	    }
	    GraphicsTool.AlphaImage_paint(70, 160
		    - GraphicsTool.alpha_img_H - 40, g);
	    GraphicsTool.restClip(g);
	    if (anim_frame < 3)
		g.drawImage(img_heart1[anim_frame], img_role.getWidth() + 40,
			320 - img_role.getHeight() / 2 - 80,
			Graphics.HCENTER | Graphics.VCENTER);
	    break;
	}
    }

    /**
     * Steps the ending in the same way as ReadyRun, with win or lose images. State 4 leaves the
     * level instead of starting play.
     */
    private void EndRun(boolean win) {
	switch (readyState) {
	case 0:
	    if (Scene_canvas.is_borderover) {
		Scene_canvas.refresh();
		MainCanvas.sleep(100);
		if (!is_breakgame) {
		    anim_frame = 1;
		    GraphicsTool.alpha_runMax = true;
		    readyState++;
		}
	    } else {
		Scene_canvas.runDialogBorderAnimation();
	    }
	    break;
	case 1:
	    if (anim_frame < GraphicsTool.alpha_img_W) {
		if (anim_frame < GraphicsTool.alpha_img_W / 5 * 3) {
		    anim_frame += 8;
		} else if (anim_frame < GraphicsTool.alpha_img_W / 5 * 4
			&& anim_frame >= GraphicsTool.alpha_img_W / 5 * 3) {
		    anim_frame += 7;
		} else if (anim_frame < GraphicsTool.alpha_img_W - 10
			&& anim_frame >= GraphicsTool.alpha_img_W / 5 * 4) {
		    anim_frame += 5;
		} else if (anim_frame < GraphicsTool.alpha_img_W - 5
			&& anim_frame >= GraphicsTool.alpha_img_W - 10) {
		    anim_frame += 2;
		} else {
		    anim_frame = GraphicsTool.alpha_img_W;
		}
	    } else {
		if (!GraphicsTool.alpha_runing) {
		    GraphicsTool.AlphaImage_rest();
		    if (win) {
			GraphicsTool.Alpha_init(null, "/game/win.png", 0);
		    } else {
			GraphicsTool.Alpha_init(null, "/game/lose.png", 0);
		    }
		    GraphicsTool.alpha_runMax = true;
		    anim_frame = 1;
		    readyState++;
		}
	    }
	    Scene_canvas.refresh();
	    break;
	case 2:
	    if (anim_frame < 5) {
		anim_frame++;
		MainCanvas.sleep(10);
	    } else {
		anim_frame = 0;
		readyState++;
	    }
	    Scene_canvas.refresh();
	    break;
	// Unlike the intro, state 3 never advances on its own: after 10 turns anim_frame goes back to
	// 0 and the heart keeps wobbling until keyPressed moves the sequence to state 4.
	case 3:
	    if (anim_frame < 10) {
		if (t1 == 0) {
		    if (tx < 5) {
			tx++;
		    } else {
			t1 = 1;
			anim_frame++;
		    }
		} else {
		    if (tx > -5) {
			tx--;
		    } else {
			t1 = 0;
			anim_frame++;
		    }
		}
		if (t2 == 0) {
		    if (ty < 3) {
			ty++;
		    } else {
			t2 = 1;
			anim_frame++;
		    }
		} else {
		    if (ty > -3) {
			ty--;
		    } else {
			t2 = 0;
			anim_frame++;
		    }
		}
	    } else {
		anim_frame = 0;
	    }
	    Scene_canvas.refresh();
	    break;
	case 4:
	    if (anim_frame * 5 > img_role.getWidth() && !GraphicsTool.alpha_runing) {
		GraphicsTool.AlphaImage_rest();
		readyState = 0;
		anim_frame = 0;
		tx = 0;
		ty = 0;
		t1 = 0;
		t2 = 0;
		// A win with missions left loads the next mission through the load scene. A win after the
		// last mission routes to the game-over menu. A loss clears the run and returns to the main
		// menu.
		if (win) {
		    if (dealWinGameLevel()) {
			Scene_canvas.load.resetLoadScene();
			Scene_canvas.load.square_init_in();
			Scene_canvas.scene = Scene_canvas.load;
			Scene_canvas.load.out_scene_state = Scene_canvas.load.LOAD_NEXT_MISSION;
		    } else {
			// The game-over menu is shown through this scene's play state with is_menu set, so
			// render, run and key handling all pass to the menu.
			Scene_state = GAME_START;
			is_menu = true;
			menu.is_submenu = true;
			menu.Scene_state = menu.GAME_OVER;
			Scene_canvas.initLeaves();
			Scene_canvas.load.resetLoadScene();
			Scene_canvas.load.square_init_in();
			Scene_canvas.scene = Scene_canvas.load;
			Scene_canvas.load.out_scene_state = Scene_canvas.load.LOAD_GAME_OVER;
		    }
		} else {
		    clearScene();
		    Scene_canvas.load.resetLoadScene();
		    Scene_canvas.load.square_init_in();
		    Scene_canvas.scene = Scene_canvas.load;
		    Scene_canvas.load.out_scene_state = Scene_canvas.load.LOAD_MAIN_MENU;
		}
	    } else {
		anim_frame++;
	    }
	    Scene_canvas.refresh();
	    break;
	}
	// As in ReadyRun, the fades advance after the state step on every tick.
	GraphicsTool.AlphaImage_runAlphaMIN();
	GraphicsTool.AlphaImage_runAlphaMAX();
    }
}
