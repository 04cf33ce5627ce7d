/*
 * Runs the in-game pause menu, which has a six-entry main list (menustate 0) and a three-entry
 * item list (menustate 1), plus help, about, settings, leave-to-main-menu and all-pass panels
 * shown as submenus. Scene_state holds the id of the highlighted entry, and once is_submenu is set
 * it also names the panel that render, keyPressed, keyReleased and run act on. keyPressed moves
 * slt_main and copies the matching list id into Scene_state, so the confirm branch can dispatch on
 * that id. run steps border animations and the all-pass frame counter, and render draws from the
 * same state each frame.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScene extends Scene{
		
		/**
		 * Trump ids are zero or negative so they never collide with the SurfaceScene.MENU_* ids
		 * kept in Scene_state.
		 */
		private  final byte TRUMP_EYE=0,TRUMP_MOVE=-1,TRUMP_TIME=-2;
		/**
		 * Scene_state value for the all-pass screen; while it is current, render skips the top
		 * menu-font image and run counts allpass_pos up every frame.
		 */
		public final byte GAME_OVER=100;
		
		/**
		 * slt_main indexes menulist when menustate is 0 and trumplist when it is 1; slt_help is
		 * the help page and slt_set the settings row, 0 or 1.
		 */
		private int  slt_main=0,slt_help=0,slt_set=0;
		private Image img_allpass=null,img_passfont=null,img_scalepass[]=null;
		public Image img_trump=null;
		private byte[] menulist=null, trumplist=null;
		
		public boolean is_submenu = false;
		public int menustate = 0;
		/**
		 * trump_tipos is the x of the scrolling tip text under the item list; allpass_pos counts
		 * all-pass frames, with 0 to 3 choosing a scaled image.
		 */
		private int trump_tipos = 0,allpass_pos=0;

		public MenuScene(MainCanvas mc) {	
			super(mc);
			loadScene();
		}

		public void loadScene() {
			try{
				img_trump=Image.createImage("/menu/trump.png");
			}catch(IOException x){
				System.out.println("MenuScene image error");
				x.printStackTrace();
			}
			menulist=new byte[]{SurfaceScene.MENU_CONTINUE,SurfaceScene.MENU_RESTART,SurfaceScene.MENU_HELP,
					SurfaceScene.MENU_ABOUT,SurfaceScene.MENU_SET,SurfaceScene.MENU_BACKMENU};
			trumplist=new byte[]{TRUMP_EYE,TRUMP_MOVE,TRUMP_TIME};
			Scene_canvas.wap.LoadWap();
		}
		
		public void render(Graphics g) {
			// The clip is reset first so the full background draws whatever clip earlier drawing
			// left, such as the 16-px digit windows of the item list.
			GraphicsTool.restClip(g);
			g.drawImage(Scene_canvas.img_bkground, 120, 160,
					Graphics.HCENTER | Graphics.VCENTER);
			if(Scene_state!=GAME_OVER)g.drawImage(Scene_canvas.img_menufont, 2, 2, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Scene_canvas.img_flower, 248, 320, Graphics.RIGHT | Graphics.BOTTOM);
			if(is_submenu){
				switch (Scene_state) {
				case SurfaceScene.MENU_SET:
					Scene_canvas.drawSet(g, slt_set);
					break;
				case SurfaceScene.MENU_HELP:
					Scene_canvas.surface.drawHelpAbout(g, true, slt_help);
					break;
				case SurfaceScene.MENU_ABOUT:
					Scene_canvas.surface.drawHelpAbout(g, false, slt_help);
					break;
				case SurfaceScene.MENU_BACKMENU:
					// The dialog text and icons appear only once the border animation, advanced by
					// run, reports is_borderover.
					Scene_canvas.drawDialogBorderAnimation(g,0);
					if(Scene_canvas.is_borderover){
						g.setColor(0xffffff);
						Scene_canvas.text.drawString(g, Scene_canvas.lang[8], 120, 160, Graphics.HCENTER|Graphics.VCENTER);
						Scene_canvas.drawBottomIcon(g, true, true);
					}
					break;
				case GAME_OVER:
					// The all-pass images load lazily on the first GAME_OVER frame; fastScale gets
					// 20, 40, 60 and 80 for frames 0 to 3 of the grow-in.
					if(img_allpass==null){
						try {
							img_allpass = Image.createImage("/menu/menuRole.png");
							img_passfont = Image.createImage("/menu/passfont.png");
							img_scalepass = new Image[4];
							for(int i=1;i<5;i++){
								img_scalepass[i-1]=GraphicsTool.fastScale(img_passfont, 20*i);
							}
							
						} catch (IOException x) {
							System.out.println("MenuScene image error");
							x.printStackTrace();
						}
		        	}
		        	GraphicsTool.restClip(g);
		        	g.drawImage(img_allpass, 0, 320, Graphics.BOTTOM | Graphics.LEFT);
		        	// From allpass_pos 4 on, the unscaled image and leaves are drawn, so
		        	// img_scalepass is no longer read once run nulls it.
		        	if(allpass_pos<4){
		        		g.drawImage(img_scalepass[allpass_pos], 193, 124, Graphics.VCENTER | Graphics.HCENTER);
		        	}else{
		        		g.drawImage(img_passfont, 193, 124, Graphics.VCENTER | Graphics.HCENTER);
		        		Scene_canvas.drawLeaves(g);
		        	}
		        	Scene_canvas.drawBottomIcon(g, true, false);
		        	break;
				}
			}else{
				switch (menustate) {
				case 0:
					// Rows are centred as a block of six OPTION_SPACE rows in 320 px, and the
					// column is centred in the width beside the menu-font image; e.g. with
					// OPTION_SPACE 40 the first row is at y 40, and with widths 40 and 120 the
					// column starts at x 40 + (80 >> 1) = 80.
					for (int i = 0; i < menulist.length; i++) {
						Scene_canvas.surface.drawMenuName(g, menulist[i],Scene_canvas.img_menufont.getWidth()
								+((240-Scene_canvas.img_menufont.getWidth()-Scene_canvas.surface.img_menuname.getWidth())>>1),
								((320-6*Scene_canvas.surface.OPTION_SPACE)>>1)+i*Scene_canvas.surface.OPTION_SPACE,
						Constant.MENUFONT_H);
					}
					break;
				case 1:
					int temp=0;
					// The item rows reuse the six-row layout, so the three items fill the upper
					// half of that block; each row gets its icon, then a two-digit count.
					for (int i = 0; i < trumplist.length; i++) {
						temp=Scene_canvas.img_menufont.getWidth()+((240-Scene_canvas.img_menufont.getWidth()-Scene_canvas.surface.img_menuname.getWidth())>>1);
						drawTrumpName(g, trumplist[i],temp,
								((320-6*Scene_canvas.surface.OPTION_SPACE)>>1)+i*Scene_canvas.surface.OPTION_SPACE,
						23);
						// two digits of the remaining count, clipped out of the number strip
						g.setClip(temp+img_trump.getWidth(), ((320-6*Scene_canvas.surface.OPTION_SPACE)>>1)+i*Scene_canvas.surface.OPTION_SPACE, 16, Scene_canvas.gs.img_number.getHeight());
						// The first digit window shows the number strip shifted 160 px left,
						// exposing zero-based 16-px cell 10.
						g.drawImage(Scene_canvas.gs.img_number,temp+img_trump.getWidth()-160,((320-6*Scene_canvas.surface.OPTION_SPACE)>>1)+i*Scene_canvas.surface.OPTION_SPACE,Graphics.TOP|Graphics.LEFT);
						g.setClip(temp+img_trump.getWidth()+16, ((320-6*Scene_canvas.surface.OPTION_SPACE)>>1)+i*Scene_canvas.surface.OPTION_SPACE, 16, Scene_canvas.gs.img_number.getHeight());
						// This window starts 16 px right of the draw origin plus 16*(count-1), so
						// count n exposes cell n; e.g. count 3 shifts by 32, and the window lies
						// 48 px into the strip, cell 3.
						g.drawImage(Scene_canvas.gs.img_number,temp+img_trump.getWidth()-16*(Scene_canvas.wap.trump_number[i]-1),((320-6*Scene_canvas.surface.OPTION_SPACE)>>1)+i*Scene_canvas.surface.OPTION_SPACE,Graphics.TOP|Graphics.LEFT);
					}
				Scene_canvas.drawDialogBorder(g,0,-10,255,260,30);
				GraphicsTool.restClip(g);
				g.setColor(0xffffff);
				// The tip for the selected item scrolls 4 px left per rendered frame, so its speed
				// follows the frame rate; starting at 240 it reaches -244 after 121 frames, and
				// the next frame puts it back at 240.
				g.drawString(Scene_canvas.lang[19+slt_main],trump_tipos,260,Graphics.TOP|Graphics.LEFT);
				if(trump_tipos<-240){
					trump_tipos=240;
				}else{
					trump_tipos-=4;
				}
					break;
				}
			// The highlight sits 20 px left of the row column on the slt_main row and spans the
			// name image, the selection image and 10 px, for both lists.
			Scene_canvas.surface.drawWishful(g, Scene_canvas.img_menufont.getWidth()+((240-Scene_canvas.img_menufont.getWidth()-Scene_canvas.surface.img_menuname.getWidth())>>1)-20,
					((320-6*Scene_canvas.surface.OPTION_SPACE)>>1)+slt_main*Scene_canvas.surface.OPTION_SPACE,
			Scene_canvas.surface.img_menuname.getWidth()+Scene_canvas.surface.img_menuslt.getWidth()+10, true,false);
			Scene_canvas.drawBottomIcon(g, true,true);
			}
		}

		/**
		 * Outside submenus, keys move slt_main with wrap-around; inside, Scene_state picks the
		 * panel that handles the key.
		 */
		public void keyPressed(int button) {
			if(!is_submenu){
				switch (button) {
				case -7:
					backToGame(0);
					break;
				case Canvas.KEY_NUM8:
				case -2:
					switch (menustate) {
					case 0:
						if(slt_main<menulist.length-1){
							++slt_main;
						}else{
							slt_main=0;
						}
						// Copying the id keeps Scene_state in step with slt_main, which the
						// confirm switch below relies on.
						Scene_state=menulist[slt_main];
						break;
					case 1:
						if(slt_main<trumplist.length-1){
							++slt_main;
						}else{
							slt_main=0;
						}
						Scene_state=trumplist[slt_main];
						
						break;
					}
					break;
				case Canvas.KEY_NUM2:
				case -1:
					switch (menustate) {
					case 0:
						if(slt_main>0){
							--slt_main;
						}else{
							slt_main=menulist.length-1;
						}
						Scene_state=menulist[slt_main];
						break;
					case 1:
						if(slt_main>0){
							--slt_main;
						}else{
							slt_main=trumplist.length-1;
						}
						Scene_state=trumplist[slt_main];
						break;
					}
					break;
				case Canvas.KEY_NUM5:
				case -6:
				case -5:
					switch (Scene_state) {
					case SurfaceScene.MENU_HELP:
						slt_help = 0;
						is_submenu = true;
						Scene_canvas.surface.initHelpAbout(Scene_canvas.lang[9]
						                                                    		 + Scene_canvas.lang[13], true);
						break;
					case SurfaceScene.MENU_ABOUT:
						is_submenu = true;
						Scene_canvas.surface.initHelpAbout(Scene_canvas.lang[14], false);
						break;
					case SurfaceScene.MENU_BACKMENU:
						is_submenu = true;
						Scene_canvas.initDialogBorderAnimation(0,130,240,60);
						break;
					case SurfaceScene.MENU_CONTINUE:
						backToGame(0);
						break;
					case SurfaceScene.MENU_SET:
						is_submenu = true;
						Scene_canvas.initDialogBorderAnimation(0,100,240,120);
						break;
					case SurfaceScene.MENU_RESTART:
						// Restart saves wap data, resets the load scene and makes it current with
						// LOAD_NEXT_MISSION as its out_scene_state.
						Scene_canvas.wap.saveWap();
						Scene_canvas.load.resetLoadScene();
						Scene_canvas.load.square_init_in();
						Scene_canvas.scene=Scene_canvas.load;
						Scene_canvas.load.out_scene_state=Scene_canvas.load.LOAD_NEXT_MISSION;
						break;
					// Each item works only while its count is positive; using it decrements the
					// count, and backToGame(1) resets the menu to the item list with TRUMP_EYE
					// selected.
					case TRUMP_EYE:
						if(Scene_canvas.wap.trump_number[0]>0){
							Scene_canvas.gs.checkOutPoint();
							Scene_canvas.wap.trump_number[0]--;
							backToGame(1);
						}
						break;
					case TRUMP_MOVE:
						if(Scene_canvas.wap.trump_number[1]>0){
							Scene_canvas.gs.is_resetmap=true;
							Scene_canvas.wap.trump_number[1]--;
							backToGame(1);
						}
						break;
					case TRUMP_TIME:
						if(Scene_canvas.wap.trump_number[2]>0){
							// The time item adds 10 to time_award but caps it at game_time; e.g.
							// game_time 25 and award 20 gives 30, then 25 - 30 <= 0 sets it to 25.
							Scene_canvas.gs.time_award+=10;
							if((Scene_canvas.gs.game_time-Scene_canvas.gs.time_award)<=0){
								Scene_canvas.gs.time_award=Scene_canvas.gs.game_time;
							}
							Scene_canvas.wap.trump_number[2]--;
							backToGame(1);
						}
						break;
					}
					break;
				}
			}else{
				switch (Scene_state) {
				case SurfaceScene.MENU_HELP:
					switch (button) {
					case -3:
					case Canvas.KEY_NUM4:
						// Help pages wrap over img_help.length; e.g. with 3 pages, left from page
						// 0 goes to page 2, and each change rebuilds the text from
						// lang[9+slt_help] plus lang[13].
						if (slt_help <= 0) {
							slt_help = Scene_canvas.surface.img_help.length - 1;
						} else {
							slt_help -= 1;
						}
						Scene_canvas.surface.initHelpAbout(Scene_canvas.lang[9
						+ slt_help] + Scene_canvas.lang[13], true);
						break;
					case -4:
					case Canvas.KEY_NUM6:
						if (slt_help >= Scene_canvas.surface.img_help.length - 1) {
							slt_help = 0;
						} else {
							slt_help += 1;
						}
						Scene_canvas.surface.initHelpAbout(Scene_canvas.lang[9
						+ slt_help] + Scene_canvas.lang[13], true);
						break;
					case -1:
					case Canvas.KEY_NUM2:
						Scene_canvas.text.keyPageUp(true);
						break;
					case -2:
					case Canvas.KEY_NUM8:
						Scene_canvas.text.keyPageDown(true);
						break;
					// Leaving help also resets the animation colour, which leaving About does not.
					case -7:
						is_submenu = false;
						Scene_canvas.resetAnimationColor();
						break;
					}
					break;
				case SurfaceScene.MENU_ABOUT:
					switch (button) {
					case -1:
					case Canvas.KEY_NUM2:
						Scene_canvas.text.keyPageUp(true);
						break;
					case -2:
					case Canvas.KEY_NUM8:
						Scene_canvas.text.keyPageDown(true);
						break;
					case -7:
						is_submenu = false;
						break;
					case -5:
					case Canvas.KEY_NUM5:	
						Scene_canvas.text.keyPageDown(true);
						break;
					}
					break;
				case SurfaceScene.MENU_SET:
					switch (button) {
					case -7:
						slt_set = 0;
						is_submenu = false;
						break;
					case -5:
					case Canvas.KEY_NUM5:
					case -6:
						Scene_canvas.keySet(slt_set, 1);
						break;
					case -2:
					case Canvas.KEY_NUM8:
						// The two settings rows do not wrap: down only moves 0 to 1 and up only 1
						// to 0.
						if (slt_set == 0)
							slt_set = 1;
						break;
					case -1:
					case Canvas.KEY_NUM2:
						if (slt_set == 1)
							slt_set = 0;
						break;
					}
					break;
				case SurfaceScene.MENU_BACKMENU:
					// Keys are ignored until the border animation has finished.
					if(Scene_canvas.is_borderover){
					switch (button) {
					case Canvas.KEY_NUM5:
					case -5:
					case -6:
						// Menu media 1 is swapped for 0 only when sound is on; then wap data is
						// saved, the game scene is cleared and the load scene is set to go to
						// LOAD_MAIN_MENU.
						if(MainCanvas.is_soundon){
							Scene_canvas.stopMenuMedia(1);
							Scene_canvas.playMenuMedia(0);
						}
						Scene_canvas.wap.saveWap();
						Scene_canvas.gs.clearScene();
						Scene_canvas.load.resetLoadScene();
						Scene_canvas.load.square_init_in();
						Scene_canvas.scene=Scene_canvas.load;
						Scene_canvas.load.out_scene_state=Scene_canvas.load.LOAD_MAIN_MENU;
						break;
					case -7:
						is_submenu = false;
						break;
					}
					}
					break;
				case GAME_OVER:
					switch (button) {
					case Canvas.KEY_NUM5:
					case -5:
					case -6:
						// Confirm is ignored until allpass_pos passes 4, that is, after run's
						// vibration step has released the scaled images.
						if (allpass_pos > 4) {
							if(MainCanvas.is_soundon){
								Scene_canvas.stopMenuMedia(1);
								Scene_canvas.playMenuMedia(0);
							}
							Scene_canvas.load.resetLoadScene();
							Scene_canvas.load.square_init_in();
							Scene_canvas.scene = Scene_canvas.load;
							Scene_canvas.load.out_scene_state = Scene_canvas.load.LOAD_MAIN_MENU;
							Scene_canvas.gs.clearScene();
						}
						break;
	        		}
	        		break;
				}
			}
		}

		public void keyReleased(int button) {
			switch (Scene_state) {
			case SurfaceScene.MENU_HELP:
			case SurfaceScene.MENU_ABOUT:
				Scene_canvas.text.keyPageRelease();
				break;
			}
		}

		/**
		 * Bordered submenus step their border animation each frame until is_borderover, then only
		 * refresh; the lists and GAME_OVER refresh every frame.
		 */
		public void run() {
			if(is_submenu){
				switch (Scene_state) {
				case SurfaceScene.MENU_SET:
				case SurfaceScene.MENU_HELP:
				case SurfaceScene.MENU_ABOUT:
				case SurfaceScene.MENU_BACKMENU:
					if(Scene_canvas.is_borderover)Scene_canvas.refresh();
					else Scene_canvas.runDialogBorderAnimation();						
					break;
				case GAME_OVER:
					Scene_canvas.refresh();
					// At exactly 4 the device vibrates if enabled and the scaled images are
					// released; the counter keeps rising afterwards, so this happens once per pass
					// screen.
					if(allpass_pos==4){
						if(MainCanvas.is_vibrate)Scene_canvas.midlet.Vibrate();
						allpass_pos++;
						img_scalepass=null;
						System.gc();
					}else{
						allpass_pos++;
					}
					break;
				}
			}else{
				Scene_canvas.refresh();
			}
		}

		/**
		 * After this, loadScene must run again before render or keyPressed reads menulist or
		 * trumplist.
		 */
		public void clearScene() {
			allpass_pos=0;
			menulist = null;
			trumplist=null;
			img_allpass = null;
			img_passfont=null;
			System.gc();
		}
		
		public void resetTrumpData(){
			
		}
		
		/**
		 * Resets every selection and the tip scroll; state 0 opens the main list at MENU_CONTINUE,
		 * state 1 the trump list.
		 */
		public void initMainMenu(int state){
			Scene_canvas.gs.is_menu = true;
			menustate=state;
			switch (menustate) {
			case 0:
				Scene_state = SurfaceScene.MENU_CONTINUE;
				break;
			case 1:
				Scene_state = TRUMP_EYE;
				break;
			}
			slt_main=0;
			slt_set=0;
			slt_help=0;
			trump_tipos = 240;
			is_submenu = false;
		}
		
		public void backToGame(int state){
			// initMainMenu sets gs.is_menu true, so it must come before the false below for the
			// game to resume with the flag cleared.
			initMainMenu(state);
			Scene_canvas.gs.is_menu = false;
			Scene_canvas.gs.backGameTime();
		}
		
		/**
		 * img_trump is a vertical strip of h-tall icons; the clip keeps one icon and the image is
		 * shifted up h px per index: TRUMP_EYE 0, TRUMP_MOVE 1, TRUMP_TIME 2. With h 23 the time
		 * icon is drawn from y-46.
		 */
		public void drawTrumpName(Graphics g, int trump_id, int x, int y, int h) {
			switch (trump_id) {
			case TRUMP_EYE:
				g.setClip(x, y, img_trump.getWidth(), h);
				g.drawImage(img_trump, x, y, Graphics.TOP|Graphics.LEFT);
				break;
			case TRUMP_MOVE:
				g.setClip(x, y, img_trump.getWidth(), h);
				g.drawImage(img_trump, x, y-h, Graphics.TOP|Graphics.LEFT);
				break;
			case TRUMP_TIME:
				g.setClip(x, y, img_trump.getWidth(), h);
				g.drawImage(img_trump, x, y-2*h, Graphics.TOP|Graphics.LEFT);
				break;
			}
		}

		protected void showNotify() {}

		protected void hideNotify() {}
		
	}
