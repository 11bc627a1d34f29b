package dormerix.core;

import java.util.LinkedList;

/**
 * Touch and key queues: filled on the UI thread, drained on the GL thread in ApplicationData.Step.
 * get...(false) looks at the head, get...(true) and remove...() take it.
 */
public class MsgManager
{
	/**
	 * Both queues are guarded by the class lock, since every access goes through a static
	 * synchronized method.
	 */
	private static final LinkedList<TouchCommand>	m_TouchCommands = new LinkedList<TouchCommand>();
	private static final LinkedList<KeyCommand>		m_KeyCommands = new LinkedList<KeyCommand>();
	
	public static synchronized void addTouchCommand(TouchCommand cmd)
	{
		m_TouchCommands.addLast(cmd);
	}
	
	public static synchronized TouchCommand getTouchCommand(boolean remove)
	{
		// On an empty queue both give null rather than throwing.
		return remove ? m_TouchCommands.pollFirst() : m_TouchCommands.peekFirst();
	}
	
	/**
	 * Removing from an empty queue does nothing. Use after get(false) to take the command that was
	 * looked at.
	 */
	public static synchronized void removeTouchCommand()
	{
		m_TouchCommands.pollFirst();
	}
	
	public static synchronized void clearTouchCommands()
	{
		m_TouchCommands.clear();
	}
	
	public static synchronized void addKeyCommand(KeyCommand cmd)
	{
		m_KeyCommands.addLast(cmd);
	}
	
	public static synchronized KeyCommand getKeyCommand(boolean remove)
	{
		return remove ? m_KeyCommands.pollFirst() : m_KeyCommands.peekFirst();
	}
	
	public static synchronized void removeKeyCommand()
	{
		m_KeyCommands.pollFirst();
	}
	
	public static synchronized void clearKeyCommands()
	{
		m_KeyCommands.clear();
	}
}
