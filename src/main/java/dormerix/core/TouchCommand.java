package dormerix.core;

/**
 * One touch event, in surface pixels (y down), queued by the renderer in MsgManager.
 */
public class TouchCommand
{
	/**
	 * Values of onPressed. UIScreen.keyTouchEvent treats anything other than PRESSED or HELD as a
	 * release.
	 */
	public static final int RELEASED = 0, PRESSED = 1, HELD = 2;
	
	public int onPressed;	// PRESSED on down, HELD on move, RELEASED on up/cancel
	public int areaX;
	public int areaY;
	
	public TouchCommand(int onPressed, int areaX, int areaY)
	{
		this.onPressed = onPressed;
		this.areaX = areaX;
		this.areaY = areaY;
	}
}
