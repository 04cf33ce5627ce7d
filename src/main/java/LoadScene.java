/*
 * Shows a transition and loading screen between scenes: the screen first fills with black squares
 * that spread outward from the centre. A progress bar is then drawn while the target scene chosen
 * by out_scene_state is built, and finally the canvas is switched to that scene. run advances the
 * state each tick and render draws the matching picture. square marks which grid cells should
 * appear, and square_draw_in grows each marked cell by one pixel per frame until it is 16 pixels
 * wide. LogoScene, for example, resets the grid with square_init_in and sets out_scene_state
 * before making this the active scene.
 */
import javax.microedition.lcdui.Graphics;

public class LoadScene extends Scene {

    private final byte LOAD_IN = 0;   //入场景
    private final byte LOAD_RES = 1;  //加载资源

    
    /**
     * Target selectors for out_scene_state; loadScene builds or reuses the matching scene. They
     * are final byte fields with constant initialisers, so they can serve as case labels.
     */
    public final byte LOAD_MAIN_MENU = 0;
    public final byte LOAD_MAIN_GAME = 1;
    public final byte LOAD_NEXT_MISSION = 2;
    public final byte LOAD_GAME_OVER = 3;

    /**
     * Scene being prepared; held only between loadScene and clearScene, which hands it to the
     * canvas and drops this reference.
     */
    private Scene out_scene = null;
    public byte out_scene_state = 0;

    /**
     * Filled width in pixels of the red progress bar, from 0 up to load_line; run keeps calling
     * loadScene until it reaches load_line.
     */
    private int load_tip = 0;
    private int load_line = 0;
    private final int loadtip_width = 10;
    private final int loadtip_height = 5;
    /**
     * Lets only the first main-menu load set SurfaceScene.is_flash; resetLoadScene does not clear
     * it.
     */
    private boolean is_1stRun = true;

    //渐进效果
    private final int SQUARE_SIZE = 16;
    /**
     * A grid of 21 rows by 15 columns of 16-pixel cells covers 240 by 336 pixels. SQUARE_QUEUE is
     * the diamond radius and SQUARE_ROW the number of row steps used by square.
     */
    private final int SQUARE_LINE = 21;
    private final int SQUARE_COL = 15;
    private final int SQUARE_ROW = 10;
    private final int SQUARE_QUEUE = 7;

    public boolean is_square_over = false;

    /**
     * Per-cell flag that the cell has been triggered, and its current drawn side length in pixels,
     * 0 to 16.
     */
    private boolean square_state[][] = new boolean[SQUARE_LINE][SQUARE_COL];
    private int square_size[][] = new int[SQUARE_LINE][SQUARE_COL];

 public LoadScene(MainCanvas mc) {
        super(mc);

        resetLoadScene();

        // 144 + 72 = 216 equals the width of the black bar track drawn in render, so a full
        // load_tip fills the track exactly.
        load_line = 144 + 72;
    }

 public void resetLoadScene() {
        load_tip = 0;

        // Restarts at the square fade-in; the square grid itself is reset separately by
        // square_init_in.
        Scene_state = LOAD_IN;

        out_scene = null;
 }

public void render(Graphics g) {
        switch (Scene_state) {
            case LOAD_IN:{
                square_draw_in(g);
                break;
            }
            case LOAD_RES: {
                g.setColor(0xffffff);

                // square_draw_in leaves the clip narrowed to a single cell, so the clip is reset
                // before the text and bar are drawn.
                GraphicsTool.restClip(g);

                g.drawString("加载中...", 120, 160, Graphics.TOP | Graphics.HCENTER);
                
                // Layered bar: orange frame, pale inner band, a 216-wide black track inset by two
                // pixels, and a red fill whose width is load_tip.
                GraphicsTool.fillRect(g, 0xBF5A10, 10, 299, 220, 7);
                GraphicsTool.fillRect(g, 0xFFEA85, 10, 300, 220, 5);
                GraphicsTool.fillRect(g, 0, 12, 301, 216, 3);
                GraphicsTool.fillRect(g, 0xF20404, 12, 301, load_tip, 3);

                break; }
            default:
                break;
        }
    }
    public void run() {
        switch (Scene_state) {
            case LOAD_IN:{
                // Stays in the fade until the top-left cell, which square marks in its last row
                // step, is fully grown. square is called again each tick, but after the first call
                // it only refreshes.
                if (square_end_in()) {
                    Scene_state = LOAD_RES;
                } else {
                    square();
                }
                
                break;
            }
            case LOAD_RES:{
                // loadScene sets load_tip to load_line before returning, so it runs once and the
                // next tick calls clearScene.
                if (load_tip < load_line) {
                    loadScene();
                } else {
                    clearScene();
                    
                }
                break;
            }
        }
    }

    public void loadScene(){
        switch (out_scene_state) {
            case LOAD_MAIN_MENU: {
				Scene_canvas.surface = new SurfaceScene(Scene_canvas);
                if (is_1stRun) {
                    SurfaceScene.is_flash = true;
                    is_1stRun = false;
                } else {
                    SurfaceScene.is_flash = false;
                }
                out_scene = Scene_canvas.surface;
                out_scene.loadScene();


                break;
            }

            
            case LOAD_MAIN_GAME: {
				Scene_canvas.gs = new GameScene(Scene_canvas);
                out_scene = Scene_canvas.gs;
                out_scene.loadScene();
                
                break;
            }
            case LOAD_NEXT_MISSION: {
                out_scene = Scene_canvas.gs;
                out_scene.loadScene();

                // Shows a partial bar of 100 of 216 pixels before the final full bar set below.
                refreshLoad(100);
				
                break;
            }
            case LOAD_GAME_OVER:{
                // Game over reuses the existing game scene without calling its loadScene.
                out_scene = Scene_canvas.gs;
                refreshLoad(100);
                break;
            }
            
        }
        // Leaves the grid ready for square_draw_out, with every cell unmarked and at full size,
        // then forces the bar to full so run moves on to clearScene.
        square_init_out();
        refreshLoad(load_line);



    }

    
    public void clearScene() {
        // Makes the prepared scene the canvas's active one and drops the local reference before
        // collection and the pause.
        Scene_canvas.scene = out_scene;
        
        out_scene = null;
        System.gc();
        
        MainCanvas.sleep();
    }
    
	public void keyPressed(int key_code) {

        }
        public void keyReleased(int key_code) {

        }
         
    
    
    public void refreshLoad(int tmp_tip) {
        // A value equal to load_line is kept whole; others wrap modulo 216, so 100 stays 100 and
        // 300 becomes 84, keeping the bar inside its track.
        load_tip = (tmp_tip == load_line ? load_line : (tmp_tip % load_line));
        Scene_canvas.refresh();
        
       
    }

   

    /**
     * Each draw grows every marked cell by one pixel, clamped at 16, and fills it black from its
     * top-left corner, so a cell needs 16 draws to become solid. The clip is left set to the last
     * drawn cell.
     */
    public void square_draw_in(Graphics g) {
        for (int i = 0; i < SQUARE_LINE; i++) {
            for (int j = 0; j < SQUARE_COL; j++) {
                if (square_state[i][j]) {
                    g.setColor(0x000000);
                
                    square_size[i][j] = (square_size[i][j] >= SQUARE_SIZE ? SQUARE_SIZE : square_size[i][j] + 1);
                
                
                    g.setClip(j * SQUARE_SIZE, i * SQUARE_SIZE, square_size[i][j], square_size[i][j]);
                    g.fillRect(j * SQUARE_SIZE, i * SQUARE_SIZE, square_size[i][j], square_size[i][j]);
                
                }
            }
        }
    }
    /**
     * Reverse of square_draw_in: marked cells shrink by one pixel per draw down to 0. Unmarked
     * cells are drawn at their current size, which square_init_out sets to full.
     */
    public void square_draw_out(Graphics g) {

        for (int i = 0; i < SQUARE_LINE; i++) {
            for (int j = 0; j < SQUARE_COL; j++) {
                g.setColor(0x000000);
                if (square_state[i][j]) {
                    square_size[i][j] = (square_size[i][j] <= 0 ? 0 : square_size[i][j] - 1);
                   
                }
                g.setClip(j * SQUARE_SIZE, i * SQUARE_SIZE, square_size[i][j], square_size[i][j]);
                g.fillRect(j * SQUARE_SIZE, i * SQUARE_SIZE, square_size[i][j], square_size[i][j]);
            }
        }
    }
    public void square_init_in() {
        for (int i = 0; i < SQUARE_LINE; i++) {
            for (int j = 0; j < SQUARE_COL; j++) {
                square_state[i][j] = false;
				square_size[i][j] = 0;

            }
        }
        is_square_over = false;
    }
    public void square_init_out() {
        for (int i = 0; i < SQUARE_LINE; i++) {
            for (int j = 0; j < SQUARE_COL; j++) {
                square_state[i][j] = false;
                square_size[i][j] = SQUARE_SIZE;

            }
        }
        is_square_over = false;
    }
    /**
     * Only the top-left cell is checked as the completion signal.
     */
    public boolean square_end_in() {
        if (square_size[0][0] >= SQUARE_SIZE) {
           return true;
        }
        return false;
    }

    public boolean square_end_out() {
        if (square_size[0][0] <= 0) {
            return true;
        }
        return false;
    }


    
    /**
     * Marks cells in one pass: first a diamond of radius 7 around the centre cell at row 10,
     * column 7. Then ten steps mark cells in columns 0 to 7 and 14 down to 7, moving up and down
     * from the centre rows and clamped to rows 0 and 20. It then sets is_square_over, so later
     * calls only refresh; square_draw_in grows the marked cells frame by frame.
     */
    public void square() {
        if (is_square_over) {
            Scene_canvas.refresh(10);
            
        } else {
            
        
        for (int i = 0; i <= SQUARE_QUEUE; i++) {
            square_state[SQUARE_LINE / 2][(SQUARE_COL / 2) - i] = true;
            square_state[SQUARE_LINE / 2][(SQUARE_COL / 2) + i] = true;
            square_state[(SQUARE_LINE / 2) - i][SQUARE_COL / 2] = true;
            square_state[(SQUARE_LINE / 2) + i][SQUARE_COL / 2] = true;
            // Fills the diamond's edge between the axes: for i = 3, j runs 2 then 1, marking
            // offsets of row ±2, column ±1 and row ±1, column ±2.
            for (int j = i - 1; j > 0; j--) {
                square_state[(SQUARE_LINE / 2) - j][(SQUARE_COL / 2) - (i - j)] = true;
                square_state[(SQUARE_LINE / 2) - j][(SQUARE_COL / 2) + (i - j)] = true;
                square_state[(SQUARE_LINE / 2) + j][(SQUARE_COL / 2) - (i - j)] = true;
                square_state[(SQUARE_LINE / 2) + j][(SQUARE_COL / 2) + (i - j)] = true;
            }
            Scene_canvas.refresh(10);
        }
        for (int i = 1; i <= SQUARE_ROW; i++) {
            for (int j = 0; j <= SQUARE_QUEUE; j++) {
                //渐变方形
                if (((SQUARE_LINE / 2) - i - j) <= 0) {
                    square_state[0][j] = true;
                    square_state[0][(SQUARE_COL - 1) - j] = true;
                } else {
                    square_state[(SQUARE_LINE / 2) - i - j][j] = true;
                    square_state[(SQUARE_LINE / 2) - i - j][(SQUARE_COL - 1) - j] = true;
                }
                if (((SQUARE_LINE / 2) + i + j) >= SQUARE_LINE) {
                    square_state[SQUARE_LINE - 1][j] = true;
                    square_state[SQUARE_LINE - 1][(SQUARE_COL - 1) - j] = true;
                } else {
                    square_state[(SQUARE_LINE / 2) + i + j][j] = true;
                    square_state[(SQUARE_LINE / 2) + i + j][(SQUARE_COL - 1) - j] = true;
                }

            }
            Scene_canvas.refresh(10);
        }
        is_square_over = true;
        }
    }

protected void showNotify() {
	}

	protected void hideNotify() {
	}
		
}
