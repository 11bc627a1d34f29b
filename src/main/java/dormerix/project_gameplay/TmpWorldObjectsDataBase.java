/*
 * A global list of world object templates in which a template's index is its ID for
 * WorldLayerPiece.Load. Import appends to the list, so Clear must come before it if the IDs of a
 * new file are to start at 0.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class TmpWorldObjectsDataBase
{
	
  public static Vector m_vector = new Vector();
  
  static void  Clear()
  { m_vector.removeAllElements(); }
  
  static void  Add(TmpWorldObject tmp)
  { m_vector.addElement(tmp); }
  
  /**
   * Returns null for an out-of-range ID instead of throwing; WorldLayerPiece.Load reports that
   * case as a bad ID.
   */
  static TmpWorldObject  GetByID(int id)
  { if (id < 0 || id >= m_vector.size()) return null; return (TmpWorldObject)m_vector.elementAt(id); }
  
  /**
   * Each record is read in a fixed order: two length-prefixed names, width, height, a mirror byte,
   * five animation ints, the start frame, the X move float, then collision ID, stay-on-last-frame
   * and hide flags. It returns 1 on success, and a short stream throws IOException, leaving the
   * records read so far in the list.
   */
  public static int Import(DataInputStream dis)
    throws IOException
  {

    int nSize=0,nL=0;
    
    nSize = dis.readInt();

    System.out.println("TmpObjects = " + nSize);
    
    for(int i=0;i<nSize;i++)
    {
      nL = dis.readInt();

      String szTexture1,szTexture2;
      
      if (nL > 0)
      {
       char name[] = new char[nL];
       // Each byte becomes one char; a length of zero or less gives an empty name.
       for(int j=0;j<nL;j++) { name[j] = (char) dis.readByte(); }
       szTexture1 = new String(name);
      }
      else szTexture1 = new String("");

      nL = dis.readInt();
      if (nL > 0)
      {
       char name[] = new char[nL];
       for(int j=0;j<nL;j++) { name[j] = (char) dis.readByte(); }
       szTexture2 = new String(name);
      }
      else szTexture2 = new String("");

      TmpWorldObject tmp = new TmpWorldObject();
      
      tmp.m_szTextureName = new String(szTexture1);
      tmp.m_szTexture2Name = new String(szTexture2);
              
      tmp.m_fW            = dis.readInt();
      tmp.m_fH            = dis.readInt();
        
      tmp.m_nMirrored = dis.readByte();
        
      tmp.m_nAnimSize        = dis.readInt();
      tmp.m_nAnimGridX       = dis.readInt();
      tmp.m_nAnimGridY       = dis.readInt();
      tmp.m_nAnimFrameTime   = dis.readInt();
      tmp.m_nAnimStopDelay   = dis.readInt();
      
      tmp.m_nStartFrame      = dis.readInt();
     
      tmp.m_fMoveByX = dis.readFloat();

      tmp.m_nCollisionID=dis.readInt();
      tmp.m_nStayOnLastFrame=dis.readInt();
      tmp.m_nHideCollisionObject=dis.readInt();
      
      Add(tmp);
    }

    return(1);
  }  
  
  
}
