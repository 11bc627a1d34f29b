package dormerix.core;

/**
 * One key event queued in MsgManager.
 */
public class KeyCommand
{
	/**
	 * A plain holder. MsgManager hands commands out in the order they were added.
	 */
	public int keyCode;
	
	public KeyCommand(int keyCode)
	{
		this.keyCode = keyCode;
	}
}
