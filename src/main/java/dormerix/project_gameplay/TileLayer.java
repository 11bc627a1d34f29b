/*
 * Draws one parallax layer of background objects. The camera Y, scaled by m_fDistanceFactor, is
 * wrapped to one tile height, and each object is drawn at that offset and one tile above and below
 * it.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

public class TileLayer
{
 public  Vector       m_ObjectsVector  = new Vector();
 public  float        m_fDistanceFactor = 1.0f;
 public  int          m_nTileSize = 800;

 public TileLayer()
 {

 }

 /**
  * All three textures are loaded when the object is added; fDX and fDir set its horizontal drift
  * speed and direction.
  */
 public void AddObject(float x,float y,float w,float h, String szTexture1,String szTexture2,String szTexture3,float fDX, float fDir)
 {
  TileObject o = new TileObject();

  o.m_fX = x;
  o.m_fY = y;
  o.m_fW = w;
  o.m_fH = h;
  o.m_fDX = fDX;
  o.m_fDir = fDir;
  o.m_Textures = new CGTexture[3];

  o.m_Textures[0] = TextureManager.CreateFilteredTexture(szTexture1);
  o.m_Textures[1] = TextureManager.CreateFilteredTexture(szTexture2);
  o.m_Textures[2] = TextureManager.CreateFilteredTexture(szTexture3);

  m_ObjectsVector.addElement(o);
 }

 public void Render(float fCameraX,float fCameraY)
 {
  float fOffsetY = -fCameraY * m_fDistanceFactor;
  // The int cast and the remainder keep the offset inside plus or minus one tile, with the sign
  // following the camera; camera Y 1000 at factor 1 gives -1000, then -200.
  int   nOffsetY = ((int)fOffsetY % m_nTileSize);

  fOffsetY = nOffsetY;
  int nS = m_ObjectsVector.size();
  TileObject o;
  for(int i=0;i<nS;i++)
  {
    o = (TileObject) m_ObjectsVector.elementAt(i);

    // Draws three copies so the view stays covered whatever the wrapped offset is; only the
    // middle one moves the object, once a frame.
    CGEngineRenderer.RenderTileObject(o, fOffsetY - m_nTileSize);
    o.Render(fOffsetY);
    CGEngineRenderer.RenderTileObject(o, fOffsetY + m_nTileSize);

  }
 }

}
