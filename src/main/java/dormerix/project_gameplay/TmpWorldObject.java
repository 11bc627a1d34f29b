/*
 * Template for world objects: Import fills it from a stream, and WorldLayerPiece finds it by index
 * when loading; it only holds data.
 */
package dormerix.project_gameplay;

public class TmpWorldObject
{
	public  int   m_fW;
	public  int   m_fH;
  public String  m_szTextureName;
  public String  m_szTexture2Name;
  
  public  int    m_nMirrored;
  
  public  int    m_nAnimSize       = 1;     // number of animation frames
  public  int    m_nAnimGridX      = 1;
  public  int    m_nAnimGridY      = 1;
  public  int    m_nAnimFrameTime  = 40;
  public  int    m_nAnimStopDelay  = 0;
  
  public  int    m_nStartFrame     = 0;

  public  int    m_nCollisionID = -1;  // negative when there is no id
  public  int    m_nHideCollisionObject = 0;
  
  public  int    m_nStayOnLastFrame = 0;

  public  float  m_fMoveByX = 0;
  
  public TmpWorldObject()
  {
  }    
  
  
}
