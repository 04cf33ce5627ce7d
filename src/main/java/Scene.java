/*
 * Base of the game screens: keeps the owning MainCanvas and an int Scene_state for the subclass's
 * current mode, and declares the load, draw, key, tick, clear and notify hooks.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Scene {

	protected MainCanvas Scene_canvas = null;
	protected int Scene_state = 0;
	
	protected Scene(MainCanvas mc) {
		Scene_canvas = mc;
	}

	public abstract void loadScene();

	public abstract void render(Graphics g);

	public abstract void keyPressed(int button);

	public abstract void keyReleased(int button);

	public abstract void run();

	public abstract void clearScene();

	protected abstract void showNotify();
	
	protected abstract void hideNotify();

}
