package dormerix.core;

import java.util.LinkedList;

/**
 * Touch and key queues: filled on the UI thread, drained on the GL thread in ApplicationData.Step.
 * get...(false) looks at the head, get...(true) and remove...() take it.
 */
public class MsgManager
{
	private static final LinkedList<TouchCommand>	m_TouchCommands = new LinkedList<TouchCommand>();
	private static final LinkedList<KeyCommand>		m_KeyCommands = new LinkedList<KeyCommand>();
	
	public static synchronized void addTouchCommand(TouchCommand cmd)
	{
		m_TouchCommands.addLast(cmd);
	}
	
	public static synchronized TouchCommand getTouchCommand(boolean remove)
	{
		if (m_TouchCommands.isEmpty())
			return null;
		
		return remove ? m_TouchCommands.removeFirst() : m_TouchCommands.getFirst();
	}
	
	public static synchronized void removeTouchCommand()
	{
		if (!m_TouchCommands.isEmpty())
			m_TouchCommands.removeFirst();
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
		if (m_KeyCommands.isEmpty())
			return null;
		
		return remove ? m_KeyCommands.removeFirst() : m_KeyCommands.getFirst();
	}
	
	public static synchronized void removeKeyCommand()
	{
		if (!m_KeyCommands.isEmpty())
			m_KeyCommands.removeFirst();
	}
	
	public static synchronized void clearKeyCommands()
	{
		m_KeyCommands.clear();
	}
}
