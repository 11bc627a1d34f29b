/*
 * Plain data holder for an animation: grid columns and rows, a size, a frame time defaulting to 40
 * and a texture name, all public and mutable.
 */
package dormerix.project_gameplay;

public class CGAnimParams
{
    //grid size + frame time
    public int                        m_nGridSizeX    = 1;
    public int                        m_nGridSizeY    = 1;
    public int                        m_nSize         = 1;
    public int                        m_nFrameTime    = 40;
    public String                     m_szTextureName = new String("");    
}
