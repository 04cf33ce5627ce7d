/*
 * Runs the start-up sequence of screens shown before the main menu. The logo array lists the
 * states to show in order, and logo_state indexes it. run counts ticks in logo_tmptime, and when
 * the current state's limit is reached it advances logo_state and calls changeScene, which frees
 * the old state's image and loads the next one. With the sequence set in the constructor, a short
 * wait screen is followed by a sound on/off prompt that waits for a key. After the last entry the
 * scene resets itself and switches the canvas to the shared LoadScene, set to load the main menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LogoScene extends Scene {

	private final byte LOGO_NET = 0;
	private final byte LOGO_SP = 1;
	private final byte LOGO_OUR = 2;
	private final byte LOGO_SOUND = 3;
	private final byte LOGO_DEMO = 4;
	/**
	 * Order of states to show; indexed by logo_state and dropped once the sequence ends.
	 */
	private byte logo[] = null;

	private short logo_state = 0;

	private short logo_tmptime = 0;

	private Image img_net = null;
	private Image img_sp = null;
	private Image img_our = null;
	private Image img_splash = null;

	public Image img_scalefont[] = null;
	private byte sp_state = 0;
	private int sp_position = 0;
	private byte coin_num = 0;

	private int coin_pos[][] = null;
	private final byte COIN_SPEED = 10;
	private final byte SCALE_NUMBER = 4;

	private boolean is_soundpress = false;


    public LogoScene(MainCanvas mc) {
        super(mc);

		// Only the wait screen and the sound prompt are in this sequence; the image logo states
		// are not.
		logo = new byte[]{LOGO_DEMO, LOGO_SOUND};

		// Set directly to the first entry, so index 0 counts as already shown and the first
		// advance moves to index 1.
		Scene_state = LOGO_DEMO;
        loadScene();



    }



    

    public void loadScene(){
		switch (Scene_state) {
            case LOGO_NET:{
            	try {
	                img_net = Image.createImage("/logo/net.png");
            	} catch (IOException e) {
            		e.printStackTrace();
            	}	    
            	
                break;
            }
            case LOGO_SP:{
            	try {
	                img_sp = Image.createImage("/logo.png");
            	} catch (IOException e) {
            		e.printStackTrace();
            	}
				break;
            }
            case LOGO_OUR:{
            	try {
	                img_our = Image.createImage("/logo/our.png");
            	} catch (IOException e) {
            		e.printStackTrace();
            	}
				break;
            }
            case LOGO_SOUND: {
				Scene_canvas.createMenuMedia();
				// Menu media is created when the prompt is entered, followed by a pause.
				MainCanvas.sleep(1000);
				break;
			}
        }
    }
    public void changeScene() {
		clearScene();

		// clearScene runs first with the old Scene_state, so the outgoing image is released before
		// the next one is loaded.
		if (logo_state < logo.length) {
    		Scene_state = logo[logo_state];
    		loadScene();
    	} else {
			// Sequence finished: counters return to zero, the LoadScene's square grid is reset for
			// its fade-in, and it becomes the active scene with the main menu as its target.
			sp_state = 0;
			Scene_state = 0;
			logo_tmptime = 0;
			logo = null;
			System.gc();
			
			Scene_canvas.load.square_init_in();
			Scene_canvas.scene = Scene_canvas.load;
			Scene_canvas.load.out_scene_state = Scene_canvas.load.LOAD_MAIN_MENU;
    	}
    }
    
    public void clearScene(){
        switch (Scene_state) {
            case LOGO_NET: {
            	img_net = null;
                break;
            }
            case LOGO_SP: {
            	img_sp = null;
                break;
            }
            case LOGO_OUR: {
            	img_our = null;
                break;
            }

        }
        System.gc();//system进行垃圾清理
    }
    

	public void render(Graphics g) {
	    //绘制LOGO
		switch (Scene_state) {
            case LOGO_NET:{
            	GraphicsTool.restScreen(g, 0xffffff);
                g.drawImage(img_net, 120, 160, Graphics.HCENTER | Graphics.VCENTER);

        		break;
            }

            case LOGO_SP:{
            	GraphicsTool.restScreen(g, 0x000000);
                g.drawImage(img_sp, 120, 160, Graphics.HCENTER | Graphics.VCENTER);

        		break;
            }

            
            case LOGO_OUR:{

				GraphicsTool.restScreen(g, 0xffffff);
                g.drawImage(img_our, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                
                for (int i = 0; i < 5; i++) {
                	g.drawLine(120 - (img_our.getWidth() >> 1) + i * 2 + logo_tmptime,
                			160 + (img_our.getHeight() >> 1) ,
                			120 - (img_our.getWidth() >> 1)  + i * 2  + logo_tmptime + 5 ,
                			160 - (img_our.getHeight() >> 1));
                }
                
        		break;
            }
			case LOGO_SOUND: {
				GraphicsTool.restScreen(g, 0x000000);
				g.setColor(0xffffff);
				Scene_canvas.text.drawString(g, Scene_canvas.lang[0], 120, 160, Graphics.HCENTER | Graphics.VCENTER);

				Scene_canvas.drawBottomIcon(g, true, true);
				break;
			}
			case LOGO_DEMO: {
				GraphicsTool.restScreen(g, 0x000000);
				g.setColor(0xffffff);
				g.drawString("请稍后...", 120, 160, Graphics.HCENTER | Graphics.BOTTOM);

				break;
			}
        }
    }
    
    
    public void run() {
    	switch (Scene_state) {
            case LOGO_NET:{
            	Scene_canvas.refresh();
            	logo_tmptime++;
            	break;
            }
            case LOGO_SP:{
            	Scene_canvas.refresh();
            	logo_tmptime++;
            	break;
            }
            case LOGO_OUR:{

            	Scene_canvas.refresh();

            	logo_tmptime += 10;

            	break;
            }
            case LOGO_SOUND:{
            	// With no break here, the sound prompt also runs the wait screen's refresh and
            	// tick count; the count is reset when the prompt ends.
            	Scene_canvas.refresh();
            	
			}
			case LOGO_DEMO: {
				Scene_canvas.refresh();
				logo_tmptime++;

				break;
			}
            
        }
    	// Net and SP logos advance once logo_tmptime passes 30. The wait screen advances after 3
    	// ticks. The sweep ends when the lines are 50 pixels past the image width; for a 100-pixel
    	// image that is at 160, after 16 steps of 10.
    	if (Scene_state == LOGO_NET || Scene_state == LOGO_SP) {
    		if (logo_tmptime > 30) {
    			logo_state++;

    			logo_tmptime = 0;

    			changeScene();
    		}
    	}
    	else if (Scene_state == LOGO_DEMO) {
    		if (logo_tmptime > 2) {
    			logo_state++;

    			logo_tmptime = 0;

    			changeScene();
    		}
    	}
    	else if (Scene_state == LOGO_OUR) {
			if (logo_tmptime > img_our.getWidth() + 50) {
    			logo_state++;
    				
    			logo_tmptime = 0;
    				
    			changeScene();
    		}
		}
    	//点按声音开关时
    	else if (Scene_state == LOGO_SOUND) {
			// The prompt has no time limit; it ends only after a key press sets is_soundpress.
			if (is_soundpress) {
                logo_state++;
                    
                logo_tmptime = 0;
                    
                changeScene();
			}
		}
    }


    /* -------------按键处理----------------*/

    public void keyPressed(int key_code) {
    	switch (Scene_state) {
		case LOGO_SOUND: {
			switch (key_code) {
			// -7 turns sound off; -5, -6 and KEY_NUM5 turn it on. These are device key codes.
			case -7: {
				// Only the first qualifying key press chooses the sound setting.
				if (!is_soundpress) {
					is_soundpress = true;
					MainCanvas.is_soundon = false;
				}
				break;
			}
			case -5:
			case -6:
			case Canvas.KEY_NUM5: {
				if (!is_soundpress) {
					is_soundpress = true;
					MainCanvas.is_soundon = true;
				}
				break;
			}
			}
			break;
		}
		}
    }

    public void keyReleased(int key_code) {

    }

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

}
