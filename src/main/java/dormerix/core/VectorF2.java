/*
 * A mutable 2D vector of doubles that converts between degree headings and direction vectors, with
 * both conversions starting from (0, 1). The ten static scratch vectors are shared by every
 * caller.
 */
package dormerix.core;

public class VectorF2 {

	public double x;
	public double y;
	public static VectorF2 vecTmp1= new VectorF2(); 
	public static VectorF2 vecTmp2= new VectorF2(); 
	public static VectorF2 vecTmp3= new VectorF2(); 
	public static VectorF2 vecTmp4= new VectorF2(); 
	public static VectorF2 vecTmp5= new VectorF2(); 
	public static VectorF2 vecTmp6= new VectorF2(); 
	public static VectorF2 vecTmp7= new VectorF2(); 
	public static VectorF2 vecTmp8= new VectorF2(); 
	public static VectorF2 vecTmp9= new VectorF2(); 
	public static VectorF2 vecTmp10= new VectorF2(); 

	/**
	 * Returns the length from before scaling; a zero vector stays zero and returns 0.
	 */
	public double Normalize() {
		double fL = Math.sqrt(x * x + y * y);
		if (fL > 0) {
			x /= fL;
			y /= fL;
		} else
			x = y = 0;

		return fL;
	}

	public double Length() {
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Passes the sine and cosine of fAngle, converted with 3.1415 as pi, to a MatrixF22, and
	 * writes its product with (0, 1) into dst.
	 */
	public static void VectorFromAngle(double fAngle, VectorF2 dst/* OUT*/) {
		VectorF2 vec = new VectorF2();
		vec.x = 0.f;
		vec.y = 1.f;
		double fRA = 3.1415f * fAngle / 180.0;
		MatrixF22 m = new MatrixF22();
		m.MatrixF22_Rot(Math.sin(fRA), Math.cos(fRA), fAngle);
		m.MatrixF22_Mul_VectorF2(vec, dst);
	}

	/**
	 * Returns -3000 for a zero or near-zero vector. Negative x turns the arccos angle into 360
	 * minus it, so (-1, 0) goes from 90 to 270.
	 */
	public static double AngleFromVector(VectorF2 src) {
		if (src.x == 0.f && src.y == 0.f)
			return -3000.f;
		float vec1_X = 0.f;
		float vec1_Y = 1.f;

		double fLength = (src.x * src.x + src.y * src.y);
		if (fLength <= 1e-6)
			return -3000.f;
		fLength = (float) Math.sqrt(fLength);
		double vec2_X = src.x / fLength;
		double vec2_Y = src.y / fLength;

		// iloczyn skalarny z wektorem (0, 1)
		double fCos = vec1_X * vec2_X + vec1_Y * vec2_Y;
		double fAngle = MathExt.acos(fCos) * 57.29579f;

		if (src.x < 0.f)
			fAngle = 360.f - fAngle;

		if (fAngle < 0.f)
			fAngle += 360.f;
		// wynik jest w stopniach
		return fAngle;
	}

}
