/*
 * Fills all 64 cells with line * 10 + col, puts a matching pair of 1s at (4, 4) and (5, 4),
 * matches it, and checks where each cell's value came from.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SlideTest {

	/** After a match at (4, 4) and (5, 4) on a full board, where each mission moves the tiles. */
	@Test
	public void missionsSixToNineSlideTheTilesAfterAMatch() {
		GameScene gs = Game.play(6);
		for (int mission = 6; mission <= 9; mission++) {
			Constant.mission = (byte) mission;
			int[] cells = new int[64 * 3];
			for (int i = 0; i < 64; i++) {
				int line = i / 8 + 1, col = i % 8 + 1;
				cells[i * 3] = line;
				cells[i * 3 + 1] = col;
				cells[i * 3 + 2] = line * 10 + col;
			}
			Game.board(cells);
			byte[][] map = gs.map.map;
			map[4][4] = map[5][4] = 1;
			Game.link(4, 4, 5, 4);
			for (int line = 1; line <= 8; line++) {
				for (int col = 1; col <= 8; col++) {
					int from;
					if (mission == 6) {
						from = col != 4 ? line : line <= 2 ? 0 : line <= 5 ? line - 2 : line;
					} else if (mission == 7) {
						from = col != 4 ? line : line >= 7 ? 0 : line >= 4 ? line + 2 : line;
					} else {
						from = line;
					}
					int fromCol = col;
					if (mission == 8 && (line == 4 || line == 5) && col >= 4) {
						fromCol = col == 8 ? 0 : col + 1;
					} else if (mission == 9 && (line == 4 || line == 5) && col <= 4) {
						fromCol = col == 1 ? 0 : col - 1;
					}
					int want = from == 0 || fromCol == 0 ? 0 : from * 10 + fromCol;
					assertEquals("mission " + mission + " at " + line + "," + col, want, map[line][col]);
				}
			}
		}
	}
}
