/*
 * Breaks text into display lines, either at '*' markers or by pixel width measured with the font,
 * and keeps a scroll position so a window of those lines can be drawn and moved one line at a
 * time. initText must run before drawText, drawTip or the key methods, since it fills the line
 * array and the counts they read. The scroll index page_showID is static, so every instance and
 * paintsign share it; paintsign also overwrites page_maxline and page_showline with the counts of
 * the array it is given. Holding a key sets the continuous flag, and each drawText call then moves
 * one more line until keyPageRelease clears it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 实现一个文本显示工具，能将文本在指定区域内成行排列，以便显示。
 * <p>设置文本显示区域，显示内容，显示特效...
 * <p>创建本工具的作用在于能快速绘制大量文本!
 * <br><b><i>使用方法:</i></b>
 * <br>1.对文本内容作自动分行处理；
 * <br>2.可以对文本滚动显示处理；
 */
public class TextTool {

	/**
	 * Top-left origin and width of the area filled by initText; drawText aligns each line inside
	 * this width.
	 */
	private int draw_x = 0;
	private int draw_y = 0;
	private int draw_width = 0;

	/**
	 * 当前显示文本行的ID
	 */
	public static int page_showID = 0;
	/**
	 * 文本总行数
	 */
	private int page_maxline = 0;
	/**
	 * 每页显示行数
	 */
	private int page_showline = 0;
	/**
	 * When true, each drawText call scrolls one more line in the direction held in is_up_sequence.
	 */
	private boolean is_sequence = false;
	private boolean is_up_sequence = false;
	/**
	 * Lines produced by initText; page_maxline is its length.
	 */
	private String[] string = null;

	/**
	 * Alignment codes accepted by drawText and paintsign; any other value draws no text.
	 */
	public static final byte TEXT_LEFT = 0;
	public static final byte TEXT_RIGHT = 1;
	public static final byte TEXT_CENTER = 2;	
	/**
	 * 字符宽
	 */
	private int char_width = 0;
	/**
	 * 字符高
	 */
	private int char_height = 0;
	/**
	 * 字符空隙
	 */
	private int char_space = 0;
	/**
	 * 行距
	 */
	private int char_lineheight = 0;
	/**
	 * Measures every width used for splitting and alignment, so lines must be drawn with this same
	 * font (see setFont) to fit.
	 */
	private Font font = null;
	/**
	 * Temporary stores used only while splitting, set back to null before the split methods
	 * return.
	 */
	private Vector vector = null;
	private StringBuffer buffer = null;
	
	public TextTool(Font ft) {
		if (ft == null) {
			font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		} else {
			font = ft;
		}
		// Spacing derives from font metrics: with a 12-pixel-high font the line gap is 6, so rows
		// are 18 pixels apart.
		char_height = font.getHeight();
		// The width of a full-width CJK character is taken as the nominal character width.
		char_width = font.charWidth('脚');
		char_space = char_width >> 1;
		char_lineheight = char_height >> 1;
	}

	public TextTool() {
		this(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
	}
	
	public void setFont(Graphics g){
		g.setFont(font);
	}
	
	/**
	 * 以int类型获取指定字符宽度。
	 * @param character char
	 * @return int
	 */
	public int getCharWidth(char character) {
		return font.charWidth(character);
	}

	/**
	 * 获取字符的宽度。
	 * @return int
	 */
	public int getCharWidth() {
		return char_width;
	}

	/**
	 * 获取字符的高度。
	 * @return int
	 */
	public int getCharHeight() {
		return char_height;
	}
	
	/**
	 * 计算文本串的宽度。
	 * @param str String
	 */
	public int stringWidth(String str){
		return font.stringWidth(str);
	}

	/**
	 * 获取字符空格。
	 * @return int
	 */
	public int getCharSpace() {
		return char_space;
	}

	/**
	 * 获取行与行的间隔。
	 * @return
	 */
	public int getCharDistance() {
		// Vertical distance from one row's top to the next, the same pitch drawText and paintsign
		// use.
		return char_lineheight + char_height;
	}

	/**
	 * 获取行距。
	 * @return int
	 */
	public int getLineSpace(){
		return char_lineheight;
	}

	/**
	 * 设置字符宽与行距。
	 * @param width int 字符宽
	 * @param height int 行距 
	 */
	public void setSpace(int width, int height) {
		// Only the nominal width and the line gap change; splitting still measures with the font,
		// while the new gap alters row pitch and getShowLine.
		char_width = width;
		char_lineheight = height;
	}

	/**
	 * 根据绘制区域来计算该区域最大显示字符行数。
	 * @param height int 区域高度
	 * @return int
	 */
	public int getShowLine(int height) {
		// Integer division drops a partial row: height 100 with an 18-pixel pitch gives 5 lines.
		return height / (char_height + char_lineheight);
	}

	/**
	 * 根据“*”字符来分隔文本到字符串数组中。
	 * @param string String 原始文本
	 * @return 返回分隔后字符串数组
	 */
	public String[] spliteString(String string) {
		// The first pass counts '*' markers to size the result, so only segments ended by a '*'
		// are returned: "ab*cd*e" gives {"ab","cd"} and the trailing "e" is not included. Adjacent
		// markers yield empty strings, and text with no marker gives an empty array.
		int number = 0;
		char[] content = string.toCharArray();
		buffer = new StringBuffer();
		for (int i = 0; i < content.length; i++) {
			if (content[i] == sign) {
				number++;
			}
		}
		String[] dis_string = new String[number];
		number = 0;
		for (int i = 0; i < content.length; i++) {
			if (content[i] == sign) {
				dis_string[number] = buffer.toString();
				buffer.delete(0, buffer.length());
				number++;
			} else {
				buffer.append(content[i]);
			}
		}
		buffer = null;
		content = null;
		System.gc();
		return dis_string;
	}

	private final char sign = '*';

	/**
	 * 根据指定显示区域的宽度来分隔文本内容到字符串数组中。
	 * @param str String 原始文本
	 * @param width int 区域宽度
	 * @return 返回分隔后字符串数组
	 */
	public String[] spliteString(String str, int width) {
		int beginID = 0;
		int endID = 0;
		int lineWidth = 0;
		int strlen = str.length();
		boolean is_endline = false;
		vector = new Vector();
		// A line closes as soon as adding character i makes it reach the width, and i then starts
		// the next line, so each returned line is strictly narrower than width: with 12-pixel
		// characters and width 50, the break comes at the fifth character and the line holds four
		// (48 pixels). A '*' also closes a line and is skipped; two in a row give an empty line.
		// An empty string gives an empty array.
		for (int i = 0; i < strlen; i++) {
			is_endline = false;
			// The last character closes the final line even when it fits, so text without a
			// trailing '*' still produces its last line; one that does not fit starts a line of
			// its own.
			if (i == strlen - 1 && str.charAt(i) != sign) {
				if (i > beginID && font.substringWidth(str, beginID, i - beginID + 1) >= width) {
					vector.addElement(str.substring(beginID, i));
					beginID = i;
				}
				endID = i + 1;
				is_endline = true;
			} else {
				if (str.charAt(i) == sign) {
					endID = i;
					is_endline = true;
				} else {
					lineWidth = font.substringWidth(str, beginID, i - beginID + 1);
					if (lineWidth >= width) {
						endID = i;
						is_endline = true;
					}
				}
			}
			if (is_endline) {
				vector.addElement(str.substring(beginID, endID));
				// Skips the '*' that ended the line; after a width break beginID stays on the
				// character that did not fit.
				if (endID < strlen && str.charAt(endID) == sign) {
					beginID = endID + 1;
				} else {
					beginID = endID;
				}
			}
		}
		String[] dis_string = new String[vector.size()];
		vector.copyInto(dis_string);
		vector = null;
		System.gc();
		return dis_string;
	}

	/**
	 * 初始化根据区域宽度处理后的文本。
	 * @param str String 原始文本
	 * @param x int 绘制起点坐标
	 * @param y int 绘制起点坐标
	 * @param width int 绘制区域宽度
	 * @param line int 显示行数
	 * @param is_symbol 是否用标识符来处理文本
	 */
	public void initText(String str, int x, int y, int width, int line, boolean is_symbol) {
		draw_x = x;
		draw_y = y;
		draw_width = width;
		if (is_symbol) {
			string = spliteString(str);
		} else {
			string = spliteString(str, draw_width);
		}
		// Resets the shared static index, which moves every instance and paintsign back to the
		// first line.
		page_showID = 0;
		page_maxline = string.length;
		// The visible window never exceeds the line count, so the page-end checks hold when all
		// text fits.
		page_showline = (line >= string.length) ? string.length : line;
		System.gc();
	}

	/**
	 * 成行绘制指定区域内文本ID为page_showID的字符串。
	 * @param g Graphics 绘图环境
	 * @param anchor int 绘制文本位置
	 * <p>TEXT_LEFT: 文本左对齐
	 * <p>TEXT_RIGHT: 文本右对齐
	 * <p>TEXT_CENTER 文本居中
	 */
	public void drawText(Graphics g, int anchor) {
		GraphicsTool.restClip(g);
		// Row i shows line page_showID+i at the fixed row pitch; rows past the last line are
		// skipped. Right alignment places the line's right edge at draw_x+draw_width, and
		// centering adds half the leftover width.
		for (int i = 0; i < page_showline; i++) {
			if (page_showID + i < page_maxline) {
				switch (anchor) {
					case TEXT_LEFT:
						g.drawString(string[page_showID + i], draw_x, draw_y +
									 (char_lineheight + char_height) * i, Graphics.TOP | Graphics.LEFT);
						break;
					case TEXT_RIGHT:
						g.drawString(string[page_showID + i], draw_x + (draw_width -
										stringWidth(string[page_showID + i])), draw_y +
									 (char_lineheight + char_height) * i, Graphics.TOP | Graphics.LEFT);
						break;
					case TEXT_CENTER:
						g.drawString(string[page_showID + i], draw_x + ((draw_width -
									 stringWidth(string[page_showID + i])) >> 1)
									 , draw_y +
									 (char_lineheight + char_height) * i, Graphics.TOP | Graphics.LEFT);
						break;
				}
			}
		}
		// Scrolling runs here, after drawing, so the new position shows on the next call; passing
		// true keeps the flag set.
		if (is_sequence) {
			if (is_up_sequence) {
				keyPageUp(true);
			} else {
				keyPageDown(true);
			}
		}
	}
	
	/**
	 * 绘制一行字符串文本。
	 * @param g Graphics 绘图环境
	 * @param str String 绘制字符内容
	 * @param x int 绘制文本x坐标
	 * @param y int 绘制文本y坐标
	 * @param anchor 绘制坐标类型
	 */
	public void drawString(Graphics g, String str, int x, int y, int anchor){
		 // Turns the anchor into a top-left position by hand: RIGHT is tested before HCENTER and
		 // BOTTOM before VCENTER, so combined flags favour RIGHT and BOTTOM.
		 if ((anchor&Graphics.RIGHT) == Graphics.RIGHT) {
			x -= stringWidth(str);
		} else if ((anchor&Graphics.HCENTER) == Graphics.HCENTER) {
			x -= stringWidth(str) >> 1;
		}
		if ((anchor&Graphics.BOTTOM) == Graphics.BOTTOM) {
			y -= char_height;
		} else if ((anchor&Graphics.VCENTER) == Graphics.VCENTER) {
			y -= char_height>>1;
		}
		// Leaves the clip on g as a strip 240 wide and two character heights tall starting at y;
		// later drawing on g stays inside it unless the clip is reset.
		g.setClip(0,y,240,char_height<<1);
		g.drawString(str, x, y, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * 绘制带描边信息的文本。
	 * @param g Graphics 绘图环境
	 * @param str String 操作文本
	 * @param fontcolor int 文本颜色
	 * @param bkcolor int 边颜色
	 * @param x int 文本坐标
	 * @param y int 文本坐标
	 * @param anchor 绘制位置
	 */
	public void drawOutlineString(Graphics g,String str, int fontcolor,int bkcolor
								  , int x, int y, int anchor){
		if ((anchor&Graphics.RIGHT) == Graphics.RIGHT) {
			x -= stringWidth(str);
		} else if ((anchor&Graphics.HCENTER) == Graphics.HCENTER) {
			x -= stringWidth(str) >> 1;
		}
		if ((anchor&Graphics.BOTTOM) == Graphics.BOTTOM) {
			y -= char_height;
		} else if ((anchor&Graphics.VCENTER) == Graphics.VCENTER) {
			y -= char_height>>1;
		}
		// The clip starts two pixels above y so the copy drawn one pixel higher is not cut off.
		g.setClip(0,y-2,240,char_height<<1);
		// Four copies offset by one pixel in bkcolor form the outline, then the text in fontcolor
		// is drawn over them; g is left set to fontcolor.
		g.setColor( bkcolor );
		g.drawString( str, x + 1, y, Graphics.TOP | Graphics.LEFT );
		g.drawString( str, x - 1, y, Graphics.TOP | Graphics.LEFT );
		g.drawString( str, x, y + 1, Graphics.TOP | Graphics.LEFT );
		g.drawString( str, x, y - 1, Graphics.TOP | Graphics.LEFT );
		g.setColor( fontcolor );
		g.drawString( str, x, y, Graphics.TOP | Graphics.LEFT );
	}
	
	/**
	 * 根据状态显示该文本状态提示信息。
	 * @param g Graphics 绘图环境
	 * @param x int 绘制中心x坐标
	 * @param y int 绘制文本y坐标
	 * @param distance 为0时绘制文字箭头，否则绘制指针
	 */
	public void drawTip(Graphics g, int x, int y, int distance) {
		// Nothing is drawn when all lines fit in the window.
		if (page_showline >= page_maxline) {
			return;
		}
		if (distance == 0) {
			// At the first line only ">>" is drawn, 100 pixels right of x; once the last line is
			// visible only "<<", 100 pixels left; otherwise both.
			if (page_showID <= 0) {
				g.drawString(">>",x+120-20, y,
							 Graphics.TOP | Graphics.HCENTER);
			} else if ( (page_showID + page_showline) >= page_maxline) {
				g.drawString("<<",x-120+20, y,
							 Graphics.TOP | Graphics.HCENTER);
			} else {
				g.drawString(">>",x+120-20, y,
							 Graphics.TOP | Graphics.HCENTER);
				g.drawString("<<",x-120+20, y,
							 Graphics.TOP | Graphics.HCENTER);
			}
		} else {
			if (page_showID <= 0) {
				MainCanvas.drawPointer(g, x, y, 0, false, true, false, false);
			} else if ( (page_showID + page_showline) >= page_maxline) {
				MainCanvas.drawPointer(g, x, y, 0, true, false, false, false);
			} else {
				MainCanvas.drawPointer(g, x, y, 4, true, true, false, false);
			}
		}
	}

	/**
	 * 向上翻页。
	 * @param sequence boolean 是否采用连续翻页
	 */
	public void keyPageUp(boolean sequence) {
		// Moves one line, not a whole page, and stops at the first line.
		if (page_showID > 0) {
			page_showID--;
		}
		is_sequence = sequence;
		is_up_sequence = true;
	}

	/**
	 * 向下翻页。
	 * @param sequence boolean 是否采用连续翻页
	 */
	public void keyPageDown(boolean sequence) {
		// Stops once the last line is within the window, so the final page stays full.
		if (page_showID + page_showline < page_maxline) {
			page_showID++;
		}
		is_sequence = sequence;
		is_up_sequence = false;
	}

	public void keyPageRelease() {
		is_sequence = false;
	}
	
	public boolean PageEnd(){
		// Also true when all lines fit in the window.
		return (page_showID + page_showline >= page_maxline);
	}

	/**
	 * Set by paintsign: true when its array had more lines than fit in the given height.
	 */
	public static boolean is_page = false;

	/**
	 * 在给定高度内分页绘制字符串数组，kind为true时带描边，行数超出时绘制翻页指针。
	 */
	public void paintsign(String[] bf, int y,int height,int anchor,Graphics g, boolean kind) {
		// Replaces the counts set by initText with those of bf, while keeping the shared static
		// page_showID; rePage_showID should be called when switching arrays.
		int showline = getShowLine(height);
		page_maxline = bf.length;
		page_showline = (showline >= bf.length) ? bf.length : showline;
		// Resets the clip to a fixed 240x320 area because drawOutlineString narrows it for each
		// line it draws.
		g.setClip(0, 0, 240, 320);
		for (int i = 0; i < page_showline; i++) {
			if (page_showID + i < page_maxline) {
				// Lines are laid out across a fixed 240-pixel width starting at x 0; with kind set
				// they are outlined in white on red.
				if(kind){
				switch (anchor) {
					case TEXT_LEFT:
						drawOutlineString(g,bf[page_showID + i],0xffffff,0xff0000, 0, y +
										  (char_lineheight + char_height) * i,Graphics.TOP|Graphics.LEFT);
						break;
					case TEXT_RIGHT:
						drawOutlineString(g,bf[page_showID + i],0xffffff,0xff0000, 240 - stringWidth(bf[page_showID +
										  i]),
										  y + (char_lineheight + char_height) * i,Graphics.TOP|Graphics.LEFT);
						break;
					case TEXT_CENTER:
						drawOutlineString(g,bf[page_showID + i],0xffffff,0xff0000, (240 - stringWidth(bf[page_showID +
							i])) >> 1, y +
										  (char_lineheight + char_height) * i,Graphics.TOP|Graphics.LEFT);
						break;
				}
				}else{
				switch (anchor) {
					case TEXT_LEFT:
						g.drawString(bf[page_showID + i], 0, y +
									 (char_lineheight + char_height) * i, Graphics.TOP | Graphics.LEFT);
						break;
					case TEXT_RIGHT:
						g.drawString(bf[page_showID + i], 240 - stringWidth(bf[page_showID +
										i]),
										 y + (char_lineheight + char_height) * i, Graphics.TOP | Graphics.LEFT);
						break;
					case TEXT_CENTER:
						g.drawString(bf[page_showID +i], (240 - stringWidth(bf[page_showID +
							 i])) >> 1, y +
									 (char_lineheight + char_height) * i, Graphics.TOP | Graphics.LEFT);
						break;
				}
				}
			}
		}
		// The pointer is drawn 16 pixels above the bottom of the given height, with flags chosen
		// by whether the window is at the first line, at the end, or between.
		if(page_showline < page_maxline){	
			is_page = true;
			if (page_showID <= 0) {
				MainCanvas.drawPointer(g, 110,y+height-16, 0, false, true, false, false);
			} else if ( (page_showID + page_showline) >= page_maxline) {
				MainCanvas.drawPointer(g, 110,y+height-16, 0, true, false, false, false);
			} else {
				MainCanvas.drawPointer(g, 110,y+height-16, 0, true, true, false, false);
			}
		}else{is_page = false;}
	}
	public static void rePage_showID(){
		// Scrolls every user of the shared index back to the first line.
		page_showID=0;
	}
}
