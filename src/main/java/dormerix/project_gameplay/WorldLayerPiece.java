/*
 * A piece's list of world objects. Each entry in the stream is a template index byte followed by
 * the object's own data, read by WorldObject.Load. An unknown index is reported and skipped, and
 * objects whose Load returns 0 or less are dropped.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class WorldLayerPiece
{
	
  protected   Vector                m_Vector = new Vector();
  
  public WorldLayerPiece()
  {
  }	
	
public int Load(DataInputStream dis)
  throws IOException
{
  // Loading again replaces the earlier objects instead of adding to them.
  Destroy();

  int nSize = dis.readInt();

  for(int i=0;i<nSize;i++)
  {
       // readByte is signed, so only 0 to 127 can name a template; higher bytes come out negative
       // and GetByID rejects them.
       int   nTemplateIndex = dis.readByte();

         TmpWorldObject tmp = TmpWorldObjectsDataBase.GetByID(nTemplateIndex);

         if (tmp == null)
         {
           System.out.println("ERROR: Bad object ID (" + nTemplateIndex + ")");
         }
         else
         {

         WorldObject pO = new WorldObject();

         int nRet = pO.Load(dis, nTemplateIndex);

         if (nRet > 0)
         {
           if (pO != null)
           {
             m_Vector.addElement(pO);
           }
         }


    }
  }

  return 1;
}

public int  GetObjectsSize() { return m_Vector.size(); }
public WorldObject GetObject(int nIndex)
{
  return (WorldObject)m_Vector.elementAt(nIndex);
}
/**
 * Shifts later objects down one index; a loop that removes should run backward.
 */
public void RemoveObject(int nIndex)
{
  m_Vector.removeElementAt(nIndex);
}

public void Destroy()
{
  m_Vector.removeAllElements();
}

public void ActiveAllObjects()
{
    int nS = m_Vector.size();
    WorldObject pO;
    // Marks every object active by setting m_nActive to 1.
    for (int i=0;i<nS;i++) { pO = (WorldObject)m_Vector.elementAt(i); pO.m_nActive = 1; }
}

public void Render()
{
    int nS = m_Vector.size();
    WorldObject pO;
    for (int i=0;i<nS;i++) { pO = (WorldObject)m_Vector.elementAt(i); pO.Render(); }
}

WorldObject  FindByTextureName(String name)
{
    int nS = m_Vector.size();
    WorldObject pO;
    for (int i=0;i<nS;i++)
    {
	 	pO = (WorldObject)m_Vector.elementAt(i); 
	 	// Matches on content by comparing interned strings, skips objects with no first texture
	 	// name, and needs a non-null name.
	 	if (pO.m_TextureName[0] != null && pO.m_TextureName[0].intern() == name.intern()) return pO;
    }
    
    return null;
}

WorldObject  FindByCollisionID(int nID)
{
    int nS = m_Vector.size();
    WorldObject pO;
    for (int i=0;i<nS;i++)
    {
	 	pO = (WorldObject)m_Vector.elementAt(i); 
	 	// Returns the first object with this collision ID, or null if none has it.
	 	if (pO.m_nCollisionID == nID) return pO;
    }
    
    return null;
}

}
