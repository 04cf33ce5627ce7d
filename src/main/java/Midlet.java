/*
 * Boots the game: the first startApp shows the canvas and starts a thread that calls canvas.run in
 * a loop while is_gamerun holds, and later startApp and pauseApp calls only forward showNotify and
 * hideNotify. Once is_gamerun turns false, the loop ends, menu media is cleared and the MIDlet
 * reports itself destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Midlet extends MIDlet implements Runnable{
	
	public Thread td=null;
	public Display display=null;
	public MainCanvas canvas=null;
	public static boolean is_gamerun = false;
	
	public Midlet() {
		canvas = new MainCanvas(this);
		display = Display.getDisplay(this);
	}

	@Override
	protected void destroyApp(boolean rst) throws MIDletStateChangeException {
	}

	@Override
	protected void pauseApp() {
		if(is_gamerun)canvas.hideNotify();
	}

	@Override
	protected void startApp() throws MIDletStateChangeException {
		if(is_gamerun){
			canvas.showNotify();
		}else{
			is_gamerun=true;
			td = new Thread(this);
			td.start();
			display.setCurrent(canvas);
		}
	}

	public void run() {
		while(is_gamerun){
			canvas.run();
		}
		canvas.clearMenuMedia();
		notifyDestroyed();
		System.gc();
	}
	
	public void Vibrate(){
        display.vibrate(800);
    }
	
	public void WebRequest(String link){
		try {
			platformRequest(link);
		} catch (Exception x) {
			x.printStackTrace();
		}
	}
}
