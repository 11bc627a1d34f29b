/*
 * An abstract game that a subclass fills in: setup and teardown, level loading split into start,
 * step and end calls, per-frame logic and drawing, and touch and key input.
 */
package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

/**
 * Base of a game: ApplicationData drives it through these methods.
 */
public abstract class Game
{
	public Game()
	{
	}
	
	public abstract int init();
	
	public abstract void destroy();
	
	public abstract int startLoading(String levelName);
	
	public abstract int stepLoading(String levelName);
	
	public abstract int endLoading(String levelName);
	
	/**
	 * Receives the time elapsed since the last update, in milliseconds.
	 */
	public abstract void updateLogic(final long deltaTimeInMs);
	
	public abstract void drawGamePlay();
	
	public abstract void processTouchCommand(TouchCommand evt);
	
	public abstract void processKeyCommand(KeyCommand evt);
}
