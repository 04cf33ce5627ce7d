/*
 * Runs the title and main-menu screen: the constructor loads the menu images and saved data,
 * loadScene builds the option list and intro images, and run and render are called each tick to
 * advance and draw it. Nothing responds until the loading scene's closing square transition has
 * finished. After that an intro animation plays until its parts slide into their menu positions.
 * Then Scene_state and is_submenu decide which menu page handles keys and drawing. Choosing an
 * unlocked mission frees the menu resources and hands the canvas to the loading scene with the
 * main game as its target.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scene_canvas and Scene_state are not declared here, so they come from Scene; Scene_state holds
 * the id of the highlighted or open menu entry.
 */
public class SurfaceScene extends Scene {

	public Image img_menuname=null;
	public Image img_menuslt=null;
	/**
	 * Four help pages, indexed by option_help and loaded as help0.png to help3.png.
	 */
	public Image[] img_help=null;
	private Image img_mouth=null;
	private Image img_helpbk=null;
	private Image img_missionbk=null;
	private Image img_missionfont=null;
	/**
	 * Six copies of the intro role picture, each with a lower alpha, played in order to fade the
	 * role out; built only when the intro will run.
	 */
	private Image[] img_missionrole=null;
	//常量定义
	public static final byte MENU_NEWGAME=0;//开始游戏
	/**
	 * These ids are used both as Scene_state values and, for ids 0 to 8, as the row of the
	 * img_menuname strip drawn by drawMenuName; ids 9 to 11 have no row there.
	 */
	public static final byte MENU_HELP=  1;//帮助信息
	public static final byte MENU_ABOUT=  2;//关于我们
	public static final byte MENU_SET=   3;//设置
	public static final byte MENU_EXIT=   4;//退出游戏
	public static final byte MENU_CONTINUE=   5;//继续游戏
	public static final byte MENU_RESTART=   6;//重新开局
	public static final byte MENU_SCORE=   7;//游戏积分
	public static final byte MENU_BACKMENU=   8;//返回主菜单
	public static final byte MENU_SELECTMISSION=   9;//任务选择
	public static final byte MENU_GAMEOVER=   10;//游戏结束
	public static final byte MENU_WEB=   11;//链接

	//文本选项
	private byte[] menulist=null;
	private byte[] menulist_ingame=null;
	/**
	 * False while the main list takes up/down keys; true once an entry is opened, so that
	 * Scene_state picks the page that draws and handles keys.
	 */
	private boolean is_submenu=false;

	//是否开机动画
	public static boolean is_flash = true;

	/**
	 * Vertical pitch of menu rows; with six rows the first row sits at (320-6*30)>>1 = 70, then
	 * 100, 130 and so on up to 220.
	 */
	public byte OPTION_SPACE=30;
	/**
	 * Index into menulist, not a menu id; it wraps at both ends.
	 */
	private byte option_menu=0;
	/**
	 * Settings cursor, kept to 0 or 1 without wrapping.
	 */
	private byte option_set=0;
	private byte option_help=0;
	/**
	 * Mission cursor in 0..9, wrapping at both ends; the mission number is option_mission+1.
	 */
	public byte option_mission=0;

	/**
	 * Recomputed on every render of the mission page.
	 */
	private int mission_border_x=0;
	private int mission_border_y=0;
	private int mission_font_x=0;
	private int mission_font_space=0;

	//开机动画的变量
	private int flashState=0;
	/**
	 * Blink counter for the intro prompt: it runs 0..20 and the prompt shows while it is above 10.
	 */
	private int flashT=0;
	/**
	 * Slide offsets for the role, flower, title font and menu names; flashX4 starts 134 pixels to
	 * the right and counts down to 0.
	 */
	private int flashX1=0;
	private int flashX2=0;
	private int flashX3=0;
	private int flashX4=134;
	/**
	 * Each flag is set when its offset reaches its end; the intro ends only when all four are set.
	 */
	boolean f1=false;
	boolean f2=false;
	boolean f3=false;
	boolean f4=false;

	/**
	 * Blink counter for the upload label on the score page: values 0..9 hide it, 10..19 show it,
	 * and 20 resets to 0, giving a 21-frame cycle.
	 */
	private int slt_wap=0;

	/**
	 * Loading progress is reported to the loading scene between image loads; on IOException the
	 * images not yet loaded stay null.
	 */
	public SurfaceScene(MainCanvas canvas) {
		super(canvas);

		help_x=8;
		help_y=25;
		text_border_x=50;
		text_border_y=195;
		wishful_speed=0;

		 try{
			 img_menuname=Image.createImage("/menu/font.png");
			 Scene_canvas.load.refreshLoad(50);
			 img_menuslt=Image.createImage("/menu/wishful.png");
			 Scene_canvas.load.refreshLoad(70);
			 //帮助关于部分
			 img_helpbk=Image.createImage("/menu/helpbk.png");
			 Scene_canvas.load.refreshLoad(80);
			 img_mouth=Image.createImage("/menu/mouth.png");
			 Scene_canvas.load.refreshLoad(100);
	     	 // The array is created before the loop, so img_help.length (4) also bounds
	     	 // option_help in keyPressed.
	     	 img_help=new Image[4];
			 Scene_canvas.load.refreshLoad(110);
			 for(int index=0;index<img_help.length;index++)
			 {
		     	img_help[index]=Image.createImage("/menu/help"+index+".png");
			 }
			 Scene_canvas.load.refreshLoad(150);

		 }catch(IOException e){
         	System.out.println("SurfaceScene image error");
         	e.printStackTrace();
		 }

		 // The score array gets five entries, matching the five rows the score page draws, before
		 // the saved game is loaded.
		 Constant.score_game=new int[5];
		 Scene_canvas.stream.LoadGame();
		 Scene_canvas.wap.LoadWap();
	}

	/**
	 * menulist is rebuilt here because clearScene nulls it; its order, not the id values, sets the
	 * up/down order: new game, score, help, about, settings, exit.
	 */
	public void loadScene(){
		menulist=new byte[]{MENU_NEWGAME,MENU_SCORE,MENU_HELP,MENU_ABOUT,MENU_SET,MENU_EXIT};
		Scene_canvas.initLeaves();
		try{
			img_missionbk=Image.createImage("/menu/missionbk.png");//任务界面背景
			Scene_canvas.load.refreshLoad(160);
			img_missionfont=Image.createImage("/menu/missionfont.png");
			Scene_canvas.load.refreshLoad(180);
			Scene_canvas.img_menufont=Image.createImage("/menu/menufont.png");

			// With the intro pending, the fade frames use top alpha bytes 0xDD down to 0x11, so
			// frames 1 to 5 grow more transparent. Without it the title font goes straight to the
			// alpha painter, as flash_run does when the intro ends.
			if(is_flash){
				img_missionrole=new Image[6];
				img_missionrole[0]=Image.createImage("/menu/menuRole.png");
				img_missionrole[1]=GraphicsTool.AlphaImage_SetAlphaImage(img_missionrole[0],0xDDFFFFFF);
				img_missionrole[2]=GraphicsTool.AlphaImage_SetAlphaImage(img_missionrole[0],0x99FFFFFF);
				img_missionrole[3]=GraphicsTool.AlphaImage_SetAlphaImage(img_missionrole[0],0x55FFFFFF);
				img_missionrole[4]=GraphicsTool.AlphaImage_SetAlphaImage(img_missionrole[0],0x33FFFFFF);
				img_missionrole[5]=GraphicsTool.AlphaImage_SetAlphaImage(img_missionrole[0],0x11FFFFFF);
			}else{
				GraphicsTool.Alpha_init(Scene_canvas.img_menufont,null,1);
			}

			Scene_canvas.load.refreshLoad(200);
        }catch(IOException e){
        	System.out.println("SurfaceScene image error");
        	e.printStackTrace();
        }
        // Menu music starts only when sound is switched on.
        if (MainCanvas.is_soundon) {
    		Scene_canvas.playMenuMedia(0);
        }
	}

	/**
	 * The fade frame advances once every four flash_paint calls; once role_frame reaches 6 the
	 * role is no longer drawn.
	 */
	int role_frame=0;
	int role_delay=0;
	/**
	 * Draw order is clip reset, background, then one of loading transition, intro or menu, with
	 * the leaves drawn last so they sit on top.
	 */
	public void render(Graphics g) {
		GraphicsTool.restClip(g);

		g.drawImage(Scene_canvas.img_bkground, 120, 160, Graphics.VCENTER|Graphics.HCENTER);

		if(!Scene_canvas.load.square_end_out()){
			Scene_canvas.load.square_draw_out(g);
		}else{

			if(is_flash){
				flash_paint(g);
			}
			else{
				GraphicsTool.restClip(g);
				// Draws the title font that Alpha_init prepared, at (2,2), the spot the intro
				// slides it to.
				GraphicsTool.AlphaImage_paint(2,2,g);

				GraphicsTool.restClip(g);
				g.drawImage(Scene_canvas.img_flower, 248, 320, Graphics.BOTTOM|Graphics.RIGHT);
				//变化部分
				if(is_submenu){
					switch(Scene_state){
						case MENU_HELP:
							drawHelpAbout(g,true,option_help);
							break;
						case MENU_ABOUT:
							drawHelpAbout(g,false,option_help);
							break;
						case MENU_SET:
							Scene_canvas.drawSet(g,option_set);
							break;
						case MENU_EXIT:
							Scene_canvas.drawDialogBorderAnimation(g,0);
							// Dialog text and icons appear only once the border animation has
							// finished.
							if(Scene_canvas.is_borderover){
								g.setColor(0xffffff);
								Scene_canvas.text.drawString(g,Scene_canvas.lang[3],120, 160,Graphics.VCENTER|Graphics.HCENTER);
								Scene_canvas.drawBottomIcon(g,true,true);
							}
							break;
						case MENU_WEB:
							Scene_canvas.drawDialogBorderAnimation(g,0);
							if(Scene_canvas.is_borderover){
								g.setColor(0xffffff);
								Scene_canvas.text.drawString(g, "是否访问[精彩推荐]",120, 160,Graphics.VCENTER|Graphics.HCENTER);
								Scene_canvas.drawBottomIcon(g,true,true);
							}
							break;
						case MENU_SCORE:
							if(Constant.is_wap){
								Scene_canvas.wap.render(g);
							}else{
								GraphicsTool.restClip(g);
								g.drawImage(img_helpbk, 120, 160, Graphics.VCENTER|Graphics.HCENTER);
								Scene_canvas.setAnimationColor(g);
								// Five score rows at y = 25, 55, 85, 115 and 145.
								for(int index=0;index<5;index++){
									Scene_canvas.text.drawString(g, String.valueOf(Constant.score_game[index]),120, 25+index*30,Graphics.VCENTER|Graphics.HCENTER);
								}
								Scene_canvas.drawBottomIcon(g,false,true);
								if(slt_wap<10){
									slt_wap++;
								}else if(slt_wap>=10&& slt_wap<20){
									slt_wap++;
									g.setClip(0, 290, 240, 30);
									Scene_canvas.text.drawOutlineString(g,"上传积分",0xffffff, 0xff0000, 2,318,Graphics.LEFT|Graphics.BOTTOM);
								}else{
									slt_wap=0;
								}
							}
							break;
						case MENU_SELECTMISSION:

							GraphicsTool.restClip(g);
							// Fixed layout: three 21-pixel digit cells at x = 81, 109 and 137,
							// each clipped to 25 pixels high.
							mission_border_x=71;
							mission_border_y=180;

							mission_font_x=mission_border_x+10;
							mission_font_space=28;
							// A mission above active_mission is locked. The background image is
							// shifted 98 pixels left so the clip shows its other half, the glyphs
							// come from a different row of the font strip, and no confirm icon is
							// drawn, matching the key handler that refuses to start it.
							if(option_mission+1>Constant.active_mission){
					              g.setClip(mission_border_x,mission_border_y,98,img_missionbk.getHeight());
					              g.drawImage(img_missionbk, mission_border_x-98, mission_border_y,Graphics.TOP|Graphics.LEFT);

								g.setClip(mission_font_x,mission_border_y+7,21,25);//图片裁剪
								g.drawImage(img_missionfont, mission_font_x,mission_border_y-18,Graphics.TOP|Graphics.LEFT);

								g.setClip(mission_font_x+mission_font_space,mission_border_y+7,21,25);//图片裁剪
								g.drawImage(img_missionfont, mission_font_x+mission_font_space-21*(option_mission-1)-42, mission_border_y-18,Graphics.TOP|Graphics.LEFT);

								g.setClip(mission_font_x+mission_font_space*2,mission_border_y+7,21,25);//图片裁剪
								g.drawImage(img_missionfont, mission_font_x+mission_font_space*2-21, mission_border_y-18,Graphics.TOP|Graphics.LEFT);
								Scene_canvas.drawBottomIcon(g,false,true);
							}else{
					              g.setClip(mission_border_x,mission_border_y,98,img_missionbk.getHeight());
					              g.drawImage(img_missionbk, mission_border_x, mission_border_y,Graphics.TOP|Graphics.LEFT);

								g.setClip(mission_font_x,mission_border_y+7,21,25);//图片裁剪
								g.drawImage(img_missionfont, mission_font_x,mission_border_y+7,Graphics.TOP|Graphics.LEFT);

								g.setClip(mission_font_x+mission_font_space,mission_border_y+7,21,25);//图片裁剪
								// The middle cell's image is shifted by 21*option_mission+42, so
								// with option_mission 0 it shows the strip's third 21-pixel column
								// and each step moves one column further.
								g.drawImage(img_missionfont, mission_font_x+mission_font_space-21*option_mission-42,mission_border_y+7,Graphics.TOP|Graphics.LEFT);

								g.setClip(mission_font_x+mission_font_space*2,mission_border_y+7,21,25);//图片裁剪
								g.drawImage(img_missionfont, mission_font_x+mission_font_space*2-21,mission_border_y+7,Graphics.TOP|Graphics.LEFT);
								Scene_canvas.drawBottomIcon(g,true,true);
							}
							// The left marker goes at x=2 and its mirrored twin sits distance
							// pixels further right.
							drawWishful(g,2,mission_border_y+10,240-img_menuslt.getWidth()-4,true,true);
							break;
						default:
							break;
						}
				}else{//主菜单
					// Each name is centred in the space right of the alpha title image: x =
					// alpha_img_W + (240 - alpha_img_W - nameWidth)/2, and y = 70 + index*30.
					for(int index=0;index<menulist.length;index++){
						drawMenuName(g,menulist[index], GraphicsTool.alpha_img_W+((240-GraphicsTool.alpha_img_W-img_menuname.getWidth())>>1), ((320-(OPTION_SPACE*(6)))>>1)+index*OPTION_SPACE,Constant.MENUFONT_H);
					}
					// Brackets the highlighted row, using the same row formula as the names above.
					drawWishful(g,GraphicsTool.alpha_img_W-(img_menuslt.getWidth()>>1)+10,(320-(OPTION_SPACE*(6))>>1)+option_menu*OPTION_SPACE,img_menuname.getWidth()+img_menuslt.getWidth()+10,true,true);
					Scene_canvas.drawBottomIcon(g,true,false);
				}
			}
			Scene_canvas.drawLeaves(g);
		}
	}

	/**
	 * Keys are ignored until the loading transition ends. During the intro, a key in state 0
	 * starts the slide and any other key is ignored. In the menu, every key is ignored while the
	 * alpha animation is running.
	 */
	public void keyPressed(int key) {

		if(Scene_canvas.load.square_end_out())
		{
			if (is_flash) {
				if(flashState ==0){
					flashState++;
					flashT=0;
				}
			} else {
				if(GraphicsTool.alpha_runing){
					return;
				}
				// Up and down keep Scene_state equal to the highlighted entry, so confirm opens
				// the page for that id.
				if(!is_submenu){
					switch (key) {
						case -6:
						case -5:
						case '5':
							is_submenu=true;
							switch(Scene_state){
								case MENU_EXIT:
										Scene_canvas.initDialogBorderAnimation(0,130,240,60);
										// alpha_runMin is set when opening exit, new game or
										// settings; the back key on those pages sets alpha_runMax.
										GraphicsTool.alpha_runMin=true;
									break;
								case MENU_NEWGAME:
										Scene_state=MENU_SELECTMISSION;
										GraphicsTool.alpha_runMin=true;
									break;
								case MENU_SET:
									//声音按钮
									Scene_canvas.initDialogBorderAnimation(0,100,240,120);
									GraphicsTool.alpha_runMin=true;
									break;
								case MENU_HELP:
									option_help=0;
									// Help always opens on page 0, whose text is lang[9] followed
									// by lang[13].
									initHelpAbout(Scene_canvas.lang[9]+Scene_canvas.lang[13],true);
									break;
								case MENU_ABOUT:
									initHelpAbout(Scene_canvas.lang[14],false);
									break;
								case MENU_SCORE:
									// Scores are sorted each time the page is opened.
									MathTool.sort(Constant.score_game, false);
							 		Scene_state=MENU_SCORE;
									break;
								default:
									break;
							}

							break;
						case -2:
						case '8':
							option_menu++;
							if(option_menu>menulist.length-1){
								option_menu=0;
							}
							Scene_state=menulist[option_menu];
							break;
						case -1:
						case '2':
							option_menu--;
							if(option_menu<0){
								option_menu=(byte) (menulist.length-1);
							}
							Scene_state=menulist[option_menu];
							break;
						default:
							break;
					}
				}else if(is_submenu){
					switch(Scene_state){
						case MENU_HELP:
							{
								switch (key) {
									case -7:
										is_submenu=false;
										Scene_canvas.resetAnimationColor();
										break;
									case -4:
									case '6':
										// Left and right cycle the four pages; page p uses
										// lang[9+p], so pages span lang[9] to lang[12].
										if(option_help>=img_help.length-1){
											option_help=0;
										}else{
											option_help++;
										}
										initHelpAbout(Scene_canvas.lang[9+option_help]+Scene_canvas.lang[13],true);
										break;
									case -3:
									case '4':
										if(option_help<=0){
											option_help=(byte) (img_help.length-1);
										}else{
											option_help--;
										}
										initHelpAbout(Scene_canvas.lang[9+option_help]+Scene_canvas.lang[13],true);
										break;
									case -2:
									case '8':
										Scene_canvas.text.keyPageDown(true);
										break;
									case -1:
									case '2':
										Scene_canvas.text.keyPageUp(true);
										break;
									default:
										break;
								}
							}
							break;
						case MENU_ABOUT:
							switch (key) {
								case -7:
									is_submenu=false;
									Scene_canvas.resetAnimationColor();
									break;
								case -2:
								case '8':
									Scene_canvas.text.keyPageDown(true);
									break;
								case -1:
								case '2':
									Scene_canvas.text.keyPageUp(true);
									break;
								default:
									break;
							}
							break;
						case MENU_SCORE:
							if(Constant.is_wap)
								Scene_canvas.wap.keyPressed(key);
							else{
								// Keys act only after the border animation has finished; -6 hands
								// control to the wap module with argument 5.
								if(Scene_canvas.is_borderover)
								{
									switch (key) {
										case -7:
											is_submenu=false;
											Scene_canvas.resetAnimationColor();
											break;
										case -6:
											Scene_canvas.wap.initWAP(5);
											break;
										default:
											break;
									}
								}
							}
							break;
						case MENU_WEB:
							if(Scene_canvas.is_borderover){
								switch (key) {
									case -7:
										// Both choices clear Midlet.is_gamerun; confirm first asks
										// the canvas to open Constant.webStr.
										Midlet.is_gamerun=false;
										break;
									case -6:
									case -5:
									case '5':
											Scene_canvas.OpenWeb(Constant.webStr);
										Midlet.is_gamerun=false;
										break;
									default:
										break;
								}
							}
							break;
						case MENU_SET:
							switch (key) {
								case -7:
									// Leaving settings waits until both the border and the alpha
									// animations have finished, so they cannot overlap.
									if(Scene_canvas.is_borderover && !GraphicsTool.alpha_runing){
										option_set=0;
										is_submenu=false;
										GraphicsTool.alpha_runMax=true;
									}
									break;
								case -2:
								case '8':
									if(option_set==0){
										option_set=1;
									}
									break;
								case -1:
								case '2':
									if(option_set==1){
										option_set=0;
									}
									break;
								case -6:
								case -5:
								case '5':
									Scene_canvas.keySet(option_set,0);
									break;
								default:
									break;
							}

							break;
						case MENU_EXIT:
							if(Scene_canvas.is_borderover){
								switch (key) {
									case -7:
										if(!GraphicsTool.alpha_runing){
											is_submenu=false;
											GraphicsTool.alpha_runMax=true;
										}

										break;
									case -6:
									case -5:
									case '5':
										// With a link string set, exit first shows the link prompt
										// as a new dialog; otherwise the game loop flag is cleared
										// at once.
										if(Constant.webStr!=null){
											Scene_canvas.initDialogBorderAnimation(0,130,240,60);
											Scene_state=MENU_WEB;
											is_submenu=true;
										}else{
											Midlet.is_gamerun=false;
										}
										break;
									default:
										break;
								}
							}
							break;
						case MENU_SELECTMISSION:
							switch (key) {
								case -7:
									if(!GraphicsTool.alpha_runing){
										is_submenu=false;
										Scene_state=MENU_NEWGAME;
										GraphicsTool.alpha_runMax=true;
									}

									break;
								case -6:
								case -5:
								case '5':
									// With active_mission 3, only option_mission 0..2 start. The
									// steps free the menu, reset the loading scene and start its
									// opening transition, make it the canvas scene, and then set
									// its target to the main game.
									if(option_mission+1<=Constant.active_mission){
										Constant.mission=(byte) (option_mission+1);
										clearScene();
										Scene_canvas.load.resetLoadScene();
										Scene_canvas.load.square_init_in();
										Scene_canvas.scene = Scene_canvas.load;
										Scene_canvas.load.out_scene_state=Scene_canvas.load.LOAD_MAIN_GAME;
									}
									break;
								case '6':
								case -4:
									// Ten mission slots: 9 wraps to 0 and 0 wraps to 9.
									if(option_mission>=9){
										option_mission=0;
									}else{
										option_mission++;
									}
									break;
								case '4':
								case -3:
									if(option_mission<=0){
										option_mission=9;
									}else{
										option_mission--;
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
		}
	}

	/**
	 * Key releases go to the wap module while it is active, otherwise to the text box's paging.
	 */
	public void keyReleased(int key) {
		if (Constant.is_wap) {
			Scene_canvas.wap.keyReleased(key);
		} else {
			Scene_canvas.text.keyPageRelease();
		}
	}

	/**
	 * Per-tick update, mirroring render's branches: the loading transition, then the intro, then
	 * the menu page. A dialog page animates its border until it is done and only then refreshes.
	 */
	public void run() {

		if(!Scene_canvas.load.square_end_out()){
			Scene_canvas.load.square();
		}else{
			if(is_flash){
				flash_run();
			}
			else{
				if(this.is_submenu){
					switch(this.Scene_state){
						case MENU_SELECTMISSION:
							Scene_canvas.refresh();
							break;
						case MENU_EXIT:
						case MENU_WEB:
						case MENU_HELP:
						case MENU_ABOUT:
						case MENU_SET:
							if(Scene_canvas.is_borderover){
								Scene_canvas.refresh();
							}else{
								Scene_canvas.runDialogBorderAnimation();
							}
							break;
						case MENU_SCORE:
							if(Constant.is_wap){
								Scene_canvas.wap.run();
							}else{
								if(Scene_canvas.is_borderover){
									Scene_canvas.refresh();
								}else{
									Scene_canvas.runDialogBorderAnimation();
								}
							}
							break;
						default:
							break;
					}
				}else{
					Scene_canvas.refresh();
				}
				// The alpha animation advances every menu tick, whichever page is open.
				GraphicsTool.AlphaImage_runAlpha(35);
			}
		}
	}

	/**
	 * Frees the menu-only resources before leaving. render and keyPressed index menulist, so
	 * loadScene must run again before the menu is shown.
	 */
	public void clearScene() {
		Scene_canvas.stopMenuMedia(0);
		menulist=null;
		Scene_canvas.clearLeaves();
		img_missionbk=null;
		img_missionfont=null;
		img_missionrole=null;
		GraphicsTool.AlphaImage_rest();
		System.gc();
	}

	/**
	 * 初始化帮助和关于对话框的变量并重置文本框
	 */
	public void initHelpAbout(String string,boolean is_help) {
		// Help text goes in a 150-wide box at (50,195) beside the picture; about text uses a
		// 200-wide box from (8,25).
		if(is_help){
			Scene_canvas.text.initText(string, 50, 195,150, Scene_canvas.text.getShowLine(100),false);
		}else{
			Scene_canvas.text.initText(string, 8, 25, 200, Scene_canvas.text.getShowLine(270),false);
		}
	}

	private byte frame_mouth=0;
	private final int help_x;
	private final int help_y;
	private final int text_border_x;
	private final int text_border_y;
	private int wishful_speed;
	/**
	 * 绘制帮助和关于对话框
	 */
	public void drawHelpAbout(Graphics g,boolean is_help,int select)
	{
		// frame_mouth cycles 0..41. Frames 11 to 20 and 31 to 40 each clip in a different region
		// of img_mouth, so the overlay alternates.
		if(frame_mouth>40){
			frame_mouth=0;
		}else{
			frame_mouth++;
		}
		GraphicsTool.restClip(g);
		g.drawImage(img_helpbk, 120, 160, Graphics.VCENTER|Graphics.HCENTER);
		if(frame_mouth>10 && frame_mouth<=20){
			g.setClip(28,243,13,8);
			g.drawImage(img_mouth,28,243,0);
		}else if(frame_mouth>30 && frame_mouth<=40){
			g.setClip(34,262,10,9);
			g.drawImage(img_mouth,21,262,0);
		}


		//变化部分
		Scene_canvas.setAnimationColor(g);
		if(is_help){
			GraphicsTool.restClip(g);
			g.drawImage(img_help[select], 120,25,Graphics.TOP|Graphics.HCENTER);
			Scene_canvas.text.drawText(g,TextTool.TEXT_LEFT);
			Scene_canvas.text.drawTip(g,215,215, 20);
			MainCanvas.drawPointer(g,95, 295, 20, false, false, true, true);
			g.setColor(0xffffff);
			g.setClip(0,295,240,50);
			// The page number shown is select+1, so pages display as 1 to 4.
			Scene_canvas.text.drawString(g, String.valueOf(select+1), 120, 295, Graphics.TOP|Graphics.HCENTER);
		}else{
			Scene_canvas.text.drawText(g,TextTool.TEXT_CENTER);
			Scene_canvas.text.drawTip(g,215,140, 50);
		}

		Scene_canvas.drawBottomIcon(g,false,true);
	}

	/**
	 * 绘制主菜单的字体
	 * @param g
	 * @param index 菜单项
	 * @param x
	 * @param y
	 * @param nameheight 每项字体的高度
	 */
	public void drawMenuName(Graphics g,int index,int x,int y,int nameheight){

		// img_menuname is a vertical strip with one row per id. Row k is shown by drawing the
		// image k*nameheight higher and clipping one row tall; for example, id 7 with height h
		// draws at y-7h. Ids outside 0..8 draw nothing.
		switch (index) {
			case MENU_NEWGAME:
				g.setClip(x,y, img_menuname.getWidth(),nameheight);
				g.drawImage(img_menuname, x, y,Graphics.LEFT|Graphics.TOP);
				break;
			case MENU_HELP:
				g.setClip(x,y, img_menuname.getWidth(),nameheight);
				g.drawImage(img_menuname, x, y-nameheight, Graphics.LEFT|Graphics.TOP);
				break;
			case MENU_ABOUT:
				g.setClip(x,y, img_menuname.getWidth(),nameheight);
				g.drawImage(img_menuname, x, y-2*nameheight, Graphics.LEFT|Graphics.TOP);
				break;
			case MENU_SET:
				g.setClip(x,y, img_menuname.getWidth(),nameheight);
				g.drawImage(img_menuname, x, y-3*nameheight, Graphics.LEFT|Graphics.TOP);
				break;
			case MENU_EXIT:
				g.setClip(x,y, img_menuname.getWidth(),nameheight);
				g.drawImage(img_menuname, x, y-4*nameheight,  Graphics.LEFT|Graphics.TOP);
				break;
			case MENU_CONTINUE:
				g.setClip(x,y, img_menuname.getWidth(),nameheight);
				g.drawImage(img_menuname, x, y-5*nameheight, Graphics.LEFT|Graphics.TOP);
				break;
			case MENU_RESTART:
				g.setClip(x,y, img_menuname.getWidth(),nameheight);
				g.drawImage(img_menuname, x, y-6*nameheight, Graphics.LEFT|Graphics.TOP);
				break;
			case MENU_SCORE:
				g.setClip(x,y, img_menuname.getWidth(),nameheight);
				g.drawImage(img_menuname, x, y-7*nameheight, Graphics.LEFT|Graphics.TOP);
				break;
			case MENU_BACKMENU:
				g.setClip(x,y, img_menuname.getWidth(),nameheight);
				g.drawImage(img_menuname, x, y-8*nameheight, Graphics.LEFT|Graphics.TOP);
				break;
			default:
				break;
			}
	}

	/**
	 * 绘制选择2点
	 * @param g
	 * @param x
	 * @param y
	 * @param distance 双点之间的距离
	 */
	public void drawWishful(Graphics g,int x,int y,int distance,boolean is_left,boolean is_right){
		// One shared counter cycles 0..5 each call; the left marker moves right by it while the
		// mirrored one moves left, so the pair pulses inward.
		if(wishful_speed>=5){
			wishful_speed=0;
		}else{
			wishful_speed++;
		}
		if(is_left){
			g.setClip(x+wishful_speed,y, img_menuslt.getWidth(), img_menuslt.getHeight());
			g.drawImage(img_menuslt, x+wishful_speed, y, Graphics.LEFT|Graphics.TOP);
		}
		if(is_right){
			GraphicsTool.drawRegion(g, img_menuslt, 0, 0, img_menuslt.getWidth(),img_menuslt.getHeight(),GraphicsTool.TRANS_MIRROR, x-wishful_speed+distance, y, Graphics.LEFT|Graphics.TOP);
		}
	}

	/**
	 * When hidden outside wap mode, the sound flag is switched off and the menu music stops.
	 */
	protected void hideNotify() {
		if (!Constant.is_wap) {
			MainCanvas.is_soundon = false;
			Scene_canvas.stopMenuMedia(0);
		}
	}

	protected void showNotify() {
	}

	private void flash_paint(Graphics g) {
		// State 0 shows the title screen and blinking prompt; state 1 fades the role and slides
		// the pieces into their menu positions.
		switch(flashState){
			case 0://开机界面
				GraphicsTool.restClip(g);
				g.drawImage(img_missionrole[0], 0,320,Graphics.BOTTOM|Graphics.LEFT);
				g.drawImage(Scene_canvas.img_flower, 100, 320, Graphics.BOTTOM|Graphics.LEFT);
				g.drawImage(Scene_canvas.img_menufont,238, 2, Graphics.TOP|Graphics.RIGHT);
				if (flashT > 10) {
					g.setColor(0x000000);// 设置颜色
					g.setClip(0, 295, 240, 25);// 裁剪区域
					g.drawString(Scene_canvas.lang[1], 120, 318, Graphics.HCENTER
							| Graphics.BOTTOM);
				}

				if (flashT >= 20) {
					flashT = 0;
				} else {
					flashT++;
				}
				break;

			case 1:// 角色渐隐，各部分移入菜单位置
					GraphicsTool.restClip(g);
					 // Once all six fade frames have played, role_frame passes the array length
					 // and the role is simply skipped.
					 if(role_frame<img_missionrole.length){
							 g.drawImage(img_missionrole[role_frame], 0-flashX1, 320,Graphics.BOTTOM|Graphics.LEFT);
					 }
					 if(role_delay<3){
						 role_delay++;
					 }else{
						 role_delay=0;
						 role_frame++;
					 }
					 g.drawImage(Scene_canvas.img_flower, 100+flashX2, 320, Graphics.BOTTOM|Graphics.LEFT);
					 g.drawImage(Scene_canvas.img_menufont,238-flashX3, 2, Graphics.TOP|Graphics.RIGHT);
					for (int index = 0; index < menulist.length; index++) {
						// The menu names slide in from the right as flashX4 falls to 0.
						drawMenuName(g,menulist[index], Scene_canvas.img_menufont.getWidth()+((240-Scene_canvas.img_menufont.getWidth()-img_menuname.getWidth())>>1)+flashX4, ((320-(OPTION_SPACE*(6)))>>1)+index*OPTION_SPACE,Constant.MENUFONT_H);
					}
					break;
			default:
				break;
			}
	}

	//开机动画运行
	private void flash_run() {
		//开机动画
		if(flashState ==1){
			// Offsets and flags are reset for a later intro, and the title font is handed to the
			// alpha painter before the canvas reference is dropped.
			if(f1&&f2&&f3&&f4){
				is_flash =false;
				flashState =0;f1=false;f2=false;f3=false;f4=false;flashX1=0;flashX2=0;flashX3=0;flashX4=134;

				GraphicsTool.AlphaImage_rest();
				GraphicsTool.Alpha_init(Scene_canvas.img_menufont,null,1);
				Scene_canvas.img_menufont =null;
			}
			else{
				// The role moves 6 pixels a tick until it is its width plus 10 pixels off the left
				// edge.
				if(flashX1<img_missionrole[0].getWidth()+10){
					flashX1+=6;
				}else{
					flashX1=img_missionrole[0].getWidth()+10;
					f1=true;
				}
				// The flower stops at x = 100 + 140 - w + 8 = 248 - w, the same place render's
				// bottom-right anchor at 248 puts it.
				if(flashX2<140-Scene_canvas.img_flower.getWidth()+8){
					flashX2+=3;
				}else{
					flashX2=140-Scene_canvas.img_flower.getWidth()+8;
					f2=true;
				}
				// The font's right edge moves from 238 to 2 + fontWidth, leaving its left edge at
				// 2, where AlphaImage_paint(2,2) draws it afterwards.
				if(flashX3 < 236-Scene_canvas.img_menufont.getWidth()){
					flashX3+=4;
				}else{
					flashX3=236-Scene_canvas.img_menufont.getWidth();
					f3=true;
				}
				if(flashX4>0){
					flashX4-=4;
				}else{
					flashX4=0;
					f4=true;
				}

			}
		}
		// The canvas is refreshed every intro tick, including state 0.
		Scene_canvas.refresh();
	}
}
