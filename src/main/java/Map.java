/*
 * Holds a 10x10 grid of tile numbers, of which rows and columns 1 to 8 are played and drawn from
 * one tile sheet. loadMap fills the grid for Constant.mission, from a stored file for missions 1
 * to 4 or with random pairs otherwise. It then sets map_ele_num from map_ele_length and calls
 * resetMapPosition to shuffle tiles among the occupied cells. sortMoveMap slides tiles to close
 * emptied cells, removeMapElements lowers the count by two, and drawMap renders the inner cells.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Map {
	
	private  MainCanvas canvas = null;
	Image img_map = null;
	/**
	 * Indexed [row][column]; 0 is an empty cell, and any other value v is drawn as sheet frame v -
	 * 1.
	 */
	public byte[][] map = null; // include the outer circle
	public static final int MAP_LINE_COL = 10;
	public static final int MAP_ELEMENT_SIZE = 28;
	public static final byte MAP_OFFSET_X = 8;
	public static final byte MAP_OFFSET_Y = 40;
	public byte[] map_reset = null;
	public byte[] map_ele_length = null;
	public byte map_ele_num = 0;
	public int map_sort = 0;
	public int n = 0, x = 0, y = 0;
	
	public Map(MainCanvas mc) {
		canvas = mc;
		map = new byte[MAP_LINE_COL][MAP_LINE_COL];
		// Read at index mission - 1: missions 1 to 4 hold 36, 42, 32 and 40 tiles, and missions 5
		// to 10 fill all 64 inner cells.
		map_ele_length = new byte[]{36, 42, 32, 40, 64, 64, 64, 64, 64, 64};                          
		try {
			// If loading fails, img_map stays null.
			img_map = Image.createImage("/map/map.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * After this, loadMap and drawMap cannot run, since canvas, map and map_ele_length are null.
	 */
	public void clearMap() {
		canvas = null;
		img_map = null;
		map = null;
		map_ele_length = null;
	}
	/************************************** map connect *****************************************/	
	public void loadMap() {
		if(Constant.mission <= 4) {
			canvas.gs.TIME_SHOCK = 90;
			map = canvas.stream.loadByte("map_" + Constant.mission + ".kj", 10, 10);				
			// Must equal the number of nonzero inner cells in the stored layout, because
			// resetMapPosition sizes its buffer from it.
			map_ele_num = map_ele_length[Constant.mission - 1];
			resetMapPosition();
		} else {
			if(Constant.mission == 10) {
				// Mission 10 picks map_sort from 0 to 3 inclusive and keeps the 90 timer; missions
				// 5 to 9 get 180.
				map_sort = MathTool.getRandom(0, 3);
				canvas.gs.TIME_SHOCK = 90;
			}	else {
				canvas.gs.TIME_SHOCK = 180;
			}
			// A fresh array keeps the border ring at 0, since getRandomMap writes only inner
			// cells.
			map = new byte[MAP_LINE_COL][MAP_LINE_COL];
			getRandomMap();
			map_ele_num = map_ele_length[Constant.mission - 1];
			resetMapPosition();
		}
	}
	
	/**
	 * Each row gets four pairs (columns 1-2, 3-4, 5-6 and 7-8) sharing one random value from 1 to
	 * 25, so every value occurs an even number of times.
	 */
	public void getRandomMap() {
		for(int j=0; j<8; j+=2) {
			for(int i=0; i<8; i++) {
				map[i+1][j+1] = (byte)MathTool.getRandom(1, 25);
				map[i+1][j+2] = map[i+1][j+1];
			}
		}
	}
	public void removeMapElements() {
		// For example 36 becomes 34; a count already at 0 or below becomes 0.
		map_ele_num  = map_ele_num <= 0 ? 0 : (byte)(map_ele_num - 2);
	}
	/**
	 * Permutes tile values but keeps which cells are occupied: nonzero inner cells are copied in
	 * row-major order, shuffled, and written back into the same cells in the same order. More
	 * nonzero cells than map_ele_num throws ArrayIndexOutOfBoundsException.
	 */
	public void resetMapPosition() {
		map_reset = new byte[map_ele_num];
		for(int i=1, j=1, k=0; i<9; i++) {
			for(j=1; j<9; j++) {
				if(map[i][j] != 0) {
					map_reset[k++] = map[i][j];
				}
			}
		}		
		MathTool.randomArray(map_reset, map_reset.length);
		for(int i=1, j=1, k=0; i<9; i++) {
			for(j=1; j<9; j++) {
				if(map[i][j] != 0) {
					map[i][j] = map_reset[k++];
				}
			}
		}
	}	
	private byte map_move = 0;
	/**
	 * Set when a scan finds no occupied cell left beyond the current one, which ends that slide.
	 */
	private boolean is_breakmove = false;
	/**
	 * Closes the gaps at two selected cells, given as column x and row y, by moving each empty
	 * cell to an edge: dir 0 toward row 1, dir 1 toward row 8, dir 2 toward column 8 and dir 3
	 * toward column 1; any other dir changes nothing. From a gap, each step swaps the current cell
	 * with the nearest occupied one further along, so tiles slide toward the gap.
	 */
	public void sortMoveMap(int dir, byte slt_ele_x, byte slt_ele_y, byte slt_decide_x, byte slt_decide_y) {
		is_breakmove = false;
		switch(dir) {
		case 0 :
			// With a shared column, one pass from the gap nearer row 8 walks through the other gap
			// too.
			if(slt_ele_x == slt_decide_x) {
				if(slt_ele_y > slt_decide_y) {
					// Example: rows 1 to 4 hold a, 0, c, 0 and the start is row 4. Row 4 takes c,
					// row 3 takes a, and at row 2 nothing is left above, giving 0, 0, a, c.
					for(int i=slt_ele_y; i>=1; i--) {
						for(int j=i-1; j>=1; j--) {
							if(map[j][slt_ele_x] != 0) {
								map_move = map[i][slt_ele_x];
								map[i][slt_ele_x] = map[j][slt_ele_x];
								map[j][slt_ele_x] = map_move;
								break;
							} else if(j == 1) {
								is_breakmove = true;
							}
						}						
						if(is_breakmove) {
							// Cleared so the next pass starts without it.
							is_breakmove = false;
							break;
					}
				}
			} else {
					for(int i=slt_decide_y; i>=1; i--) {
						for(int j=i-1; j>=1; j--) {
							if(map[j][slt_decide_x] != 0) {
								map_move = map[i][slt_decide_x];
								map[i][slt_decide_x] = map[j][slt_decide_x];
								map[j][slt_decide_x] = map_move;
								break;
							} else if(j == 1) {
								is_breakmove = true;
							}
						}						
					if(is_breakmove) {
						is_breakmove = false;
						break;
				}
			}
		}
	} else {
		// Different columns are compacted one after the other.
		for(int i=slt_ele_y; i>=1; i--) {
			for(int j=i-1; j>=1; j--) {
				if(map[j][slt_ele_x] != 0) {
					System.out.println(map[i][slt_ele_x] + "/" + map[j][slt_ele_x]);
					map_move = map[i][slt_ele_x];
					map[i][slt_ele_x] = map[j][slt_ele_x];
					map[j][slt_ele_x] = map_move;
					break;
				} else if(j == 1) {
					is_breakmove = true;
				}	
			}						
			if(is_breakmove) {
				is_breakmove = false;
				break;
			}			
		}
		for(int i=slt_decide_y; i>=1; i--) {
			for(int j=i-1; j>=1; j--) {
				if(map[j][slt_decide_x] != 0) {
					map_move = map[i][slt_decide_x];
					map[i][slt_decide_x] = map[j][slt_decide_x];
					map[j][slt_decide_x] = map_move;
					break;
				} else if(j == 1) {
					is_breakmove = true;
				}
			}						
			if(is_breakmove) {
				is_breakmove = false;
				break;
			}			
		}
		}
		break;
		case 1 : 
			// Mirror of case 0: tiles come from higher rows, so a shared column starts at the gap
			// nearer row 1.
			if(slt_ele_x == slt_decide_x) {
				if(slt_ele_y < slt_decide_y) {
					for(int i=slt_ele_y; i<9; i++) {
						for(int j=i+1; j<9; j++) {
							if(map[j][slt_ele_x] != 0) {
								map_move = map[i][slt_ele_x];
								map[i][slt_ele_x] = map[j][slt_ele_x];
								map[j][slt_ele_x] = map_move;
								break;
							} else if(j == 8) {
								is_breakmove = true;
							}
						}						
						if(is_breakmove) {
							is_breakmove = false;
							break;
					}
				}
			} else {
					for(int i=slt_decide_y; i<9; i++) {
						for(int j=i+1; j<9; j++) {
							if(map[j][slt_ele_x] != 0) {
								map_move = map[i][slt_ele_x];
								map[i][slt_ele_x] = map[j][slt_ele_x];
								map[j][slt_ele_x] = map_move;
								break;
							} else if(j == 8) {
								is_breakmove = true;
							}
						}						
					if(is_breakmove) {
						is_breakmove = false;
						break;
				}
			}
		}
	} else {
		for(int i=slt_ele_y; i<9; i++) {
			for(int j=i+1; j<9; j++) {
				if(map[j][slt_ele_x] != 0) {
					map_move = map[i][slt_ele_x];
					map[i][slt_ele_x] = map[j][slt_ele_x];
					map[j][slt_ele_x] = map_move;
					break;
				} else if(j == 8) {
					is_breakmove = true;
				}
			}						
			if(is_breakmove) {
				is_breakmove = false;
				break;
			}			
		}
		for(int i=slt_decide_y; i<9; i++) {
			for(int j=i+1; j<9; j++) {
				if(map[j][slt_decide_x] != 0) {
					map_move = map[i][slt_decide_x];
					map[i][slt_decide_x] = map[j][slt_decide_x];
					map[j][slt_decide_x] = map_move;
					break;
				} else if(j == 8) {
					is_breakmove = true;
				}
			}						
			if(is_breakmove) {
				is_breakmove = false;
				break;
			}			
		}
	}
	break;
		// Along a row with tiles taken from higher columns, so a shared row starts at the smaller
		// x.
		case 2 : 
			if(slt_ele_y == slt_decide_y) {
				if(slt_ele_x < slt_decide_x) {
					for(int i=slt_ele_x; i<9; i++) {
						for(int j=i+1; j<9; j++) {
							if(map[slt_ele_y][j] != 0) {
								map_move = map[slt_ele_y][i];
								map[slt_ele_y][i] = map[slt_ele_y][j];
								map[slt_ele_y][j] = map_move;
								break;
							} else if(j == 8) {
								is_breakmove = true;
							}
						}						
						if(is_breakmove) {
							is_breakmove = false;
							break;
					}
				}
			} else {
					for(int i=slt_decide_x; i<9; i++) {
						for(int j=i+1; j<9; j++) {
							if(map[slt_decide_y][j] != 0) {
								map_move = map[slt_decide_y][i];
								map[slt_decide_y][i] = map[slt_decide_y][j];
								map[slt_decide_y][j] = map_move;
								break;
							} else if(j == 8) {
								is_breakmove = true;
							}
						}						
					if(is_breakmove) {
						is_breakmove = false;
						break;
				}
			}
		}
	} else {
		for(int i=slt_ele_x; i<9; i++) {
			for(int j=i+1; j<9; j++) {
				if(map[slt_ele_y][j] != 0) {
					map_move = map[slt_ele_y][i];
					map[slt_ele_y][i] = map[slt_ele_y][j];
					map[slt_ele_y][j] = map_move;
					break;
				} else if(j == 8) {
					is_breakmove = true;
				}
			}						
			if(is_breakmove) {
				is_breakmove = false;
				break;
			}			
		}
		for(int i=slt_decide_x; i<9; i++) {
			for(int j=i+1; j<9; j++) {
				if(map[slt_decide_y][j] != 0) {
					map_move = map[slt_decide_y][i];
					map[slt_decide_y][i] = map[slt_decide_y][j];
					map[slt_decide_y][j] = map_move;
					break;
				} else if(j == 8) {
					is_breakmove = true;
				}
			}						
			if(is_breakmove) {
				is_breakmove = false;
				break;
			}			
		}
	}
	break;
		// Along a row toward column 1 with tiles taken from lower columns, so a shared row starts
		// at the larger x.
		case 3 : 
			if(slt_ele_y == slt_decide_y) {
				if(slt_ele_x > slt_decide_x) {
					for(int i=slt_ele_x; i>=1; i--) {
						for(int j=i-1; j>=1; j--) {
							if(map[slt_ele_y][j] != 0) {
								map_move = map[slt_ele_y][i];
								map[slt_ele_y][i] = map[slt_ele_y][j];
								map[slt_ele_y][j] = map_move;
								break;
							} else if(j == 1) {
								is_breakmove = true;
							}
						}						
						if(is_breakmove) {
							is_breakmove = false;
							break;
					}
				}
			} else {
					for(int i=slt_decide_x; i>=1; i--) {
						for(int j=i-1; j>=1; j--) {
							if(map[slt_decide_y][j] != 0) {
								map_move = map[slt_decide_y][i];
								map[slt_decide_y][i] = map[slt_decide_y][j];
								map[slt_decide_y][j] = map_move;
								break;
							} else if(j == 1) {
								is_breakmove = true;
							}
						}						
					if(is_breakmove) {
						is_breakmove = false;
						break;
				}
			}
		}
	} else {
		for(int i=slt_ele_x; i>=1; i--) {
			for(int j=i-1; j>=1; j--) {
				if(map[slt_ele_y][j] != 0) {
					map_move = map[slt_ele_y][i];
					map[slt_ele_y][i] = map[slt_ele_y][j];
					map[slt_ele_y][j] = map_move;
					break;
				} else if(j == 1) {
					is_breakmove = true;
				}
			}						
			if(is_breakmove) {
				is_breakmove = false;
				break;
			}			
		}
		for(int i=slt_decide_x; i>=1; i--) {
			for(int j=i-1; j>=1; j--) {
				if(map[slt_decide_y][j] != 0) {
					map_move = map[slt_decide_y][i];
					map[slt_decide_y][i] = map[slt_decide_y][j];
					map[slt_decide_y][j] = map_move;
					break;
				} else if(j == 1) {
					is_breakmove = true;
				}
			}						
			if(is_breakmove) {
				is_breakmove = false;
				break;
			}			
		}
	}
	break;
	}
	
	}		
	/**
	 * Cell (row i, column j) is drawn at ((j - 1) * 28 + 8, (i - 1) * 28 + 40); when the method
	 * returns, the clip is left on the last cell.
	 */
	public void drawMap(Graphics g) {
		for(int i=1; i<9; i++) {
			for(int j=1; j<9; j++) {
				n = map[i][j] - 1; x = (j - 1) * MAP_ELEMENT_SIZE + MAP_OFFSET_X; y = (i - 1) * MAP_ELEMENT_SIZE + MAP_OFFSET_Y;			
					g.setClip(x, y, MAP_ELEMENT_SIZE, MAP_ELEMENT_SIZE);
					// The sheet holds 8 frames per row. Value 10 gives n = 9, so the sheet shifts
					// 28 pixels up and left and frame 9 fills the clip. An empty cell gives n =
					// -1, which places the sheet just past the clip's right edge, so nothing is
					// drawn.
					g.drawImage(img_map, x - MAP_ELEMENT_SIZE * (n % 8), y - MAP_ELEMENT_SIZE * (n / 8), 0);					
			}
		}
	}
	
}
