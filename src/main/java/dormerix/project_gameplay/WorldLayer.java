/*
 * A layer of pieces read one after another from a stream. Load throws away the old pieces, then
 * reads a count and each piece. Render draws a clamped range of pieces, and both lookups search
 * the pieces in order and return the first match.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldLayer
{	  
	
  protected  WorldLayerPiece[]   m_arrLayerPieces  = null;
  protected  int                 m_nPiecesSize     = 0;

  public WorldLayer()
  {
  }
  
  public int Load(DataInputStream dis)
      throws IOException
  {
  // Clearing first lets a layer be loaded again with new content.
  Destroy();
  m_nPiecesSize      = dis.readInt();
  m_arrLayerPieces   = new WorldLayerPiece[m_nPiecesSize];

  for(int i=0;i<m_nPiecesSize;i++)
  {
   m_arrLayerPieces[i] = new WorldLayerPiece();
   m_arrLayerPieces[i].Load(dis);
  }

  return 1;
  }

  /**
   * No bounds check; nIndex must be from 0 to GetPiecesSize()-1.
   */
  public WorldLayerPiece GetLayerPiece(int nIndex)
  { return m_arrLayerPieces[nIndex]; }

  public int GetPiecesSize()
  { return m_nPiecesSize; }

  public void ActiveAllObjects()
  {
    for(int i=0;i<m_nPiecesSize;i++)
    {
      m_arrLayerPieces[i].ActiveAllObjects();
    }
  }  

public void Render(int nMinPiece,int nMaxPiece)
{
    if (nMinPiece < 0) nMinPiece = 0;
    // Clamping lets callers pass any range around the view; 2..9 with 5 pieces draws pieces 2..4.
    if (nMaxPiece >= m_nPiecesSize) nMaxPiece = m_nPiecesSize-1;
    for(int i=nMinPiece;i<=nMaxPiece;i++ )
  {
    m_arrLayerPieces[i].Render();
  }
}

public void Destroy()
{
  if (m_arrLayerPieces != null)
  {

  for(int i=0;i<m_nPiecesSize;i++)
    if (m_arrLayerPieces[i] != null)
    {
      m_arrLayerPieces[i].Destroy();
      m_arrLayerPieces[i] = null;
    }

  m_arrLayerPieces = null;
  }

   m_nPiecesSize = 0;
}

WorldObject  FindByTextureName(String name)
{ WorldObject  pO;
	// Uses the array directly, so calling it after Destroy, when the array is null, throws.
	int nS = m_arrLayerPieces.length;
	
	for(int i=0;i<nS;i++)
	{
		pO = m_arrLayerPieces[i].FindByTextureName(name);
		if (pO != null) return pO;
	}
	
		return null;
}

WorldObject  FindByCollisionID(int nID)
{ WorldObject  pO;
	int nS = m_arrLayerPieces.length;
	
	for(int i=0;i<nS;i++)
	{
		pO = m_arrLayerPieces[i].FindByCollisionID(nID);
		if (pO != null) return pO;
	}
	
		return null;
}

  
  
}
