package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

/**
 * A game run by ApplicationData: loaded in steps, then updated and drawn every frame.
 */
public abstract class Game
{
	public abstract int init();

	public abstract void destroy();

	public abstract int startLoading(String fileName);

	public abstract int stepLoading(String fileName);

	public abstract int endLoading(String fileName);

	/**
	 * Called from ApplicationData.Step only outside main-menu mode, while drawGamePlay runs every
	 * frame.
	 */
	public abstract void updateLogic(long deltaTimeInMs);

	public abstract void drawGamePlay();

	public abstract void processTouchCommand(TouchCommand command);

	public abstract void processKeyCommand(KeyCommand command);
}
