/*
 * Loads a map made of ten layers from a file and forwards rendering, activation and object lookups
 * to those layers. LoadFromFile opens the file and hands one stream, in this order, to Load and
 * then to the two engine loaders, so the read sequence must follow the file layout. Load drops any
 * previous layers and fills the object template database only while the layers read their objects.
 * The render, activation and lookup methods all work on the m_arrLayers array that Load builds.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WorldMap
{
	/**
	 * Default upper piece bound for the two-argument Render; it is static, so one value is shared
	 * by every map.
	 */
	public static int					m_nNrOfPiecesToDraw	= 100;

	protected WorldLayer[]						m_arrLayers			= null;

	public int LoadFromFile(String csFileName)
	{
		InputStream is = null;
		try
		{
			is = FileManager.OpenFile(csFileName);
			DataInputStream dis = new DataInputStream(is);
			Load(dis);
			CGEngine.Load1(dis);
			CGEngine.Load2(dis);
			// Returns 1 on success and 0 after any exception; the stream is closed in the finally
			// block in both cases.
			return (1);
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(16, "WorldMap " + csFileName + " loading error!!!");
		}
		finally
		{
			if (is != null)
				try { is.close(); } catch (IOException e) {}
		}
		return (0);
	}

	public int Load(DataInputStream dis) throws IOException
	{
		Destroy();
		TmpWorldObjectsDataBase.Clear();
		TmpWorldObjectsDataBase.Import(dis);
		m_arrLayers = new WorldLayer[10];
		m_arrLayers[0] = new WorldLayer();
		for (int i = 0; i < 10; i++)
		{
			m_arrLayers[i] = new WorldLayer();
			m_arrLayers[i].Load(dis);
		}
		// The templates are needed only while layer objects copy their settings, so they are
		// cleared once all ten layers are read.
		TmpWorldObjectsDataBase.Clear();
		return (1);
	}

	public WorldLayer GetLayer(int i)
	{
		return m_arrLayers[i];
	}

	public void Render(int LayerMin, int nLayerMax)
	{
		// Both bounds are inclusive, so Render(1, 4) draws four layers; there is no null check, so
		// a successful Load must come first.
		for (int i = LayerMin; i <= nLayerMax; i++)
		{
			m_arrLayers[i].Render(0, m_nNrOfPiecesToDraw);
		}
	}

	public void Render(int LayerMin, int nLayerMax, int nFirstPiece, int nLastPiece)
	{
		for (int i = LayerMin; i <= nLayerMax; i++)
		{
			m_arrLayers[i].Render(nFirstPiece, nLastPiece);
		}
	}

	public void Destroy()
	{
		if (m_arrLayers == null)
		{
			return;
		}
		for (int i = 0; i < 10; i++)
		{
			if (m_arrLayers[i] != null)
			{
				m_arrLayers[i].Destroy();
				m_arrLayers[i] = null;
			}
		}
		m_arrLayers = null;
	}

	public void ActiveAllObjects()
	{
		// Only layers 1 to 4 are activated.
		for (int i = 1; i <= 4; i++)
		{
			if (m_arrLayers != null && m_arrLayers[i] != null)
			{
				m_arrLayers[i].ActiveAllObjects();
			}
		}
	}

	public WorldObject FindByTextureName(String name, int nLayer)
	{
		// Returns null before Load or after Destroy; an index outside 0 to 9 throws.
		return (m_arrLayers == null || m_arrLayers[nLayer] == null) ? null : m_arrLayers[nLayer].FindByTextureName(name);
	}

	public WorldObject FindObjectByCollisionID(int nCollisionID)
	{
		// Layers are searched from 0 upward and the first match wins.
		for (int i = 0; i < 10; i++)
		{
			if (m_arrLayers != null && m_arrLayers[i] != null)
			{
				WorldObject obj = m_arrLayers[i].FindByCollisionID(nCollisionID);
				if (obj != null)
				{
					return obj;
				}
			}
		}
		return null;
	}
}
