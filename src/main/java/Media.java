/*
 * Wraps one MIDI Player loaded from a class resource. load creates, realizes and prefetches it to
 * loop without end, play and stop toggle it through is_play, and close releases it so that load
 * can build it again.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class Media {

    protected Player player = null;
	protected String name = null;	
	protected boolean is_play = false;
	
	public Media(String name) {
		this.name = name;
	}
		
	public void load() { // get music
		try {
			// A player that is already loaded is kept.
			if (player != null) {
				return;
			}
			System.out.println("song:" + name);
			player = Manager.createPlayer(getClass().getResourceAsStream(name), 
										  "audio/midi");
			player.realize();
			player.setLoopCount(-1);
			player.prefetch();
		} catch(Exception e) {
			System.out.println("load music error!");
		}
	}	
	
	public void close() {
		try {	
			if (player != null) {
				player.stop();
				player.deallocate();
				player.close();
				player = null;
				is_play = false;
				System.gc();
			}
		} catch(Exception e) {
			System.out.println("close music error!");
		}
	}
	
	/**
	 * The is_play flag keeps start from being called twice; it is set only once start succeeds.
	 */
	public void play() {
		try {	
			if (!is_play) {
				// Before load, player is null; the resulting NullPointerException is printed by
				// the catch, and is_play stays false.
				player.start();
				is_play = true;
			}
		} catch(Exception e) {
			System.out.println("play error" + e);
		}
	}
	
	public void stop() {
		try {	
			if (is_play) {
				// Cleared first, so a failing stop still counts as stopped.
				is_play = false;
				player.stop();
			}
		} catch(MediaException e) {
			System.out.println("pause error" + e);
		}
	}
	
	public boolean checkExistPlayer() {
		if (player == null) {
			// Returns true when no player exists, for example before load or after close.
			return true;
		}
		return false;
	}

}
