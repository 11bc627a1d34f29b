/*
 * A drifting background object. Each Render moves X by direction times speed times frame time /
 * 1000, turns back at 0 or at 480 minus the width, and then draws at the given Y offset.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;

public class TileObject
{
 public float       m_fX;
 public float       m_fY;
 public float       m_fW;
 public float       m_fH;
 public float       m_fDX = 0;
 public float       m_fDir = 1;

 public CGTexture[] m_Textures;

 public TileObject()
 {
 }

 public void Render(float fOffsetY)
 {
   m_fX += (m_fDir * m_fDX * ApplicationData.m_deltaTime) / 1000.0f;
   if (m_fX < 0.0f && m_fDir < 0.0f)
   { m_fDir = 1.0f; m_fX = 1.0f; } else
   if (m_fX > 480 - m_fW && m_fDir > 0.0f)
   { m_fDir = -1.0f; m_fX = 480-m_fW-1.0f; }

   CGEngineRenderer.RenderTileObject(this, fOffsetY);
 }

}
