/**
 * Stand-in for the SMS billing service, which is not rebuilt here: every send ends at once,
 * unpaid.
 */
public class MsgPay {

	/**
	 * True while a message is being sent.
	 */
	public boolean isbuy = false;
	/**
	 * 0 means the last message went through; the stand-in never sets it.
	 */
	public static int sendMessageState = -1;

	public void ResetSendMessageState() {
		sendMessageState = -1;
	}

	/**
	 * Sends one billing message: it fails at once.
	 */
	public void payTwoYuan() {
		isbuy = false;
		sendMessageState = 1;
	}
}
