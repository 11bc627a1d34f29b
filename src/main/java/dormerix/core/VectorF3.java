/*
 * A mutable 3D float vector whose Normalize scales it in place to unit length, returns the
 * previous length and zeroes a zero vector.
 */
package dormerix.core;

public class VectorF3
{
	public float x;
	public float y;
	public float z;
	public static VectorF3 tmpVec1= new VectorF3(); 
	public static VectorF3 tmpVec2= new VectorF3(); 
	public static VectorF3 tmpVec3= new VectorF3(); 
	
	
	public float Normalize()
	{
		float fL=(float)Math.sqrt(x*x+y*y+z*z);
		if (fL>0)
		{
			x/=fL; y/=fL; z/=fL;
		}
		else
			x=y=z=0;

		return fL;
	}
	
}
