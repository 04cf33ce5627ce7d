/**
 * ClassName： Constant.java
 * Description：常量类
 * Encoding： GB2312
 */
public class Constant {
	/**
	 * 线程休眠的毫秒数
	 */
	public static final int SLEEPTIME = 50;
	/**
	 * 对话框的高度
	 */
	public static final int DIALOG_H = 60;

	/**
	 * 战场的偏移量
	 */
	public static int camera_x = 0;
	/**
	 * Vertical half of the battlefield offset that starts with camera_x; it is mutable static
	 * state, so every reader sees whatever value was last stored.
	 */
	public static int camera_y = 0;

	/**
	 * Starts at 1, like active_mission, and can be reassigned at run time, unlike the final
	 * MISSION_NUMBER.
	 */
	public static byte mission = 1;

	public static byte active_mission = 1;

	/**
	 * Fixed at 9.
	 */
	public static final byte MISSION_NUMBER = 9;

	/**
	 * 文字最大的行数
	 */
	public static final short TEXT_MAXLINE = 23;

	/**
	 * 记录分数的最大数
	 */
	public static final byte SCORE_NUMBER = 5;

	/**
	 * 记录当前分数
	 */
	public static int[] score_game = null;

	/**
	 * Not final, unlike the other sizes here, so its value can be changed while the program runs.
	 */
	public static int MENUFONT_H = 25;

	/**
	 * 主页面图片选择项
	 */
	public static final int MENUOPTION_H = 10;

	/**
	 * 数字的宽度
	 */
	public final static int NUMBER_W = 16;

	// 是否是从WAP页面过来的
	public static boolean is_wap = false;// 默认是false

	/**
	 * 游戏试用关数
	 */
	public static int Purchases = 3;
	/**
	 * 计费点价格
	 * 
	 */
	public static int Price = 15;

	/**
	 * Starts as null, so any code that reads it has to handle null.
	 */
	public static String webStr = null;

	/**
	 * Both gateway identifiers and both SMS identifiers are plain mutable Strings and can be
	 * replaced at run time.
	 */
	public static String gatewayID_ONEYUAN = "YOUR_GATEWAY_ID";

	public static String gatewayID_TWOYUAN = "YOUR_GATEWAY_ID";

	public static String smsPassID_oneyuan = "YOUR_SMS_PASS_ID";

	public static String smsPassID_twoyuan = "YOUR_SMS_PASS_ID";

	/**
	 * Five rows of text lines shown one per line. Row 0 has six strings and rows 1 to 4 have nine
	 * each.
	 */
	public static String[][] wapWords = {
			{ "激活正版游戏", "只需发送3条短信", "每条1.5元,共4.5元", "(不含通信费)", "客服电话：", "010-12345678" },
			{ "电子眼", "提示能相连", "的两个方块", "获得3个电子眼", "只需发送1条短信", "每条1.5元,共1.5元", "(不含通信费)",
					"客服电话：", "010-12345678" },
			{ "大挪移", "重新排列", "整体布局", "获得3个大挪移", "只需发送1条短信", "每条1.5元,共1.5元", "(不含通信费)",
					"客服电话：", "010-12345678" },
			{ "时光机", "增加10秒", "当前时间", "获得3个时光机", "只需发送1条短信", "每条1.5元,共1.5元", "(不含通信费)",
					"客服电话：", "010-12345678" },
			{ "只需发送1条短信", "每条1.5元,", "共1.5元，", "即可上传积分", "参与千元大奖", "活动哦", "(不含通信费)", "客服电话:",
					"010-12345678" } };
}
