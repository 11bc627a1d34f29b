/*
 * A 2×2 matrix of doubles that transforms VectorF2 values. Its setters overwrite this matrix in
 * place, and a static helper builds a matrix from a normal using a shared scratch vector.
 */
package dormerix.core;

class MatrixF22
{
	/**
	 * Layout: x' = x·_00 + y·_10 and y' = x·_01 + y·_11, so (_00,_01) is where the x axis maps.
	 */
	public double _00,_01, 
             _10,_11;
	
	/**
	 * Scratch vector shared by every GetTransformMatrix call.
	 */
	static VectorF2 v= new VectorF2();
	
	public void MatrixF22_Mul_VectorF2(VectorF2 v,VectorF2 vcRet)
	{  
		vcRet.x = v.x * _00 + v.y * _10 ;
		vcRet.y = v.x * _01 + v.y * _11;
	}  
	  
	public void MatrixF22_Copy(MatrixF22 rpM)
	{  
		_00 = rpM._00;
		_01 = rpM._01; 
		_10 = rpM._10; 
		_11 = rpM._11; 
	}  
	  
	public void MatrixF22_Identity()
	{  
		_00 = 1.00;
		_01 = 0.00; 
		_10 = 0.00; 
		_11 = 1.00;
	}
	  
	public void MatrixF22_Scale(double fx, double fy)
	{
		_00 = fx;
		_01 = 0.00; 
		_10 = 0.00; 
		_11 = fy;
	}
	  
	public void MatrixF22_Rot(double fSinX,
                           double  fCosX,
                           double  fAngle)
	{  
		_00 =  fCosX;		_10 = -fSinX;
		_01 =  fSinX;		_11 =  fCosX; 
	} 
	  
	/**
	 * Applying the result to a vector equals applying rpMatr2 first, then rpMatr1.
	 */
	public void MatrixF22_Multiply(MatrixF22 rpMatr1,
  	                        MatrixF22 rpMatr2)
	{  
		_00=rpMatr1._00*rpMatr2._00+
        rpMatr1._10*rpMatr2._01;
		_10=rpMatr1._00*rpMatr2._10+
        rpMatr1._10*rpMatr2._11;
    
		_01=rpMatr1._01*rpMatr2._00+
        rpMatr1._11*rpMatr2._01;
		_11=rpMatr1._01*rpMatr2._10+
        rpMatr1._11*rpMatr2._11;
	} 
	
	
	
	/**
	 * Turns the normalized normal onto +y: normal (1,0) gives _01=1, _10=-1, and (1,0) maps to
	 * (0,1).
	 */
	public static void GetTransformMatrix(VectorF2 vNormal, MatrixF22 rM)
	{
		v.x = vNormal.x; 
		v.y = vNormal.y;
		v.Normalize();
		if(v.x == 0)
		{      rM._00 = 1.0 / v.y;    rM._10 = 0.00;    
			   rM._01 = 0.00;         rM._11 = 1.0 / v.y;
		}
		else
		{
			 double fL2 = ( (v.x)*(v.x) + (v.y)*(v.y) );
       rM._00 =    v.y / fL2;      rM._10 = -v.x / fL2;    
       rM._01 =    v.x / fL2;      rM._11 = v.y / fL2; 
		}
	}
	
}
