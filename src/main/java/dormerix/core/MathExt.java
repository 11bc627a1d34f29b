/*
 * Stateless numeric helpers. Arctangent is built from a rational polynomial with range reduction,
 * and atan2, asin and acos are derived from it. The file also finds where two line segments cross
 * and evaluates cubic Bezier curves.
 */
package dormerix.core;

public class MathExt 
{
        /**
         * π/2.
         */
        final static double PIO2 	= 1.5707963267948966;
        /**
         * NaN, which asin and acos return for inputs outside [-1, 1].
         */
        static final double nan 	= (0.0 / 0.0);
        
        /**
         * Numerator coefficients in powers of arg² for mxatan; q0 to q4 below form its
         * denominator.
         */
        static final double p0 = 8.96785974036638700000e+002;
        static final double p1 =1.78040631643319700000e+003;
        static final double p2 =1.15302935154048500000e+003;
        static final double p3 =2.68425481955039740000e+002;
        static final double p4 =1.61536412982230200000e+001;

        static final double q0 = 8.96785974036638700000e+002;
        static final double q1 = 2.07933497444541000000e+003;
        static final double q2 = 1.66678381488163380000e+003;
        static final double q3 = 5.36265374031215300000e+002;
        static final double q4 = 5.89569705084446200000e+001;

        /**
         * √2+1 and √2−1, that is tan(3π/8) and tan(π/8), the bounds msatan uses to split its input
         * range.
         */
        static final double  sq2p1 = 2.414213562373095;
        static final double  sq2m1 = 0.41421356237309503;
        /**
         * Computes arg·P(arg²)/Q(arg²). It is only accurate for small arguments, which msatan
         * ensures by passing values with magnitude at most √2−1.
         */
        private static double  mxatan( double arg)
        {
            double  value;
            double  argsq;

            argsq = arg*arg;
            value = ((((p4*argsq + p3)*argsq + p2)*argsq + p1)*argsq + p0);
            value = value/(((((argsq + q4)*argsq + q3)*argsq + q2)*argsq + q1)*argsq + q0);
            return(value*arg);
        }

        /**
         * Expects arg ≥ 0. Large values use atan(x)=π/2−atan(1/x), and middle values use
         * π/4+atan((x−1)/(x+1)). For example, arg 1 takes the middle branch: π/4 + mxatan(0) =
         * π/4.
         */
        private static double  msatan( double arg)
        {
            if(arg < sq2m1)
                return(mxatan(arg));
            else if(arg > sq2p1)
                return(PIO2 - mxatan(1/arg));
            else
                return(PIO2/2 + mxatan((arg-1)/(arg+1)));
        }

        /**
         * Uses odd symmetry; 0 goes through the negative branch and still gives 0.
         */
        public static double  atan( double arg)
        {
            return(arg > 0 ? msatan(arg) : -msatan(-arg));
        }

        public static double  atan2( double arg1, double arg2)
            /* arctangent of arg1/arg2*/
        {

            double arg11=0;

            // When arg2 is zero or too small to change arg1, the result is ±π/2, and arg1 of 0
            // gives +π/2, so atan2(0,0) returns π/2.
            if( arg1+arg2 == arg1 )
                { if(arg1 >=0)arg11= PIO2; else arg11= -PIO2;}
            else
                { arg11= atan( arg1/arg2);
                // Moves results into the left half-plane. atan2(1,−1): atan(−1) = −π/4, plus π
                // gives 3π/4. atan2(−1,−1): π/4 − π = −3π/4.
                if(arg2 < 0)
                    if(arg11 <=0)
                        arg11+= Math.PI;
                    else
                        arg11-= Math.PI;
                }
            return( arg11 );
        }

        public static double  asin(double arg)
            /* reduce to case arg > 0*/
        {
            double temp;
            int i=0;

            // i records that the input was negative so the sign can be restored at the end.
            if(arg < 0.0){arg = -arg; i++;}

            if(arg > 1.00)
            {
                temp = nan;
            }
            else
            {
                temp = Math.sqrt(1.00 - arg*arg);
                // Above 0.7, temp is small, so the ratio is inverted. At arg 1, temp is 0 and the
                // result is π/2 − atan(0) = π/2 with no division by zero.
                if(arg > 0.7)
                    temp = PIO2 - atan(temp/arg);
                else
                    temp = atan(arg/temp);
                if(i>0) temp = -temp;
            }
            return(temp);
        }


        public static double  acos(double arg)
        {
            if(arg >  1.00 || arg < -1.00)
            {
                return(nan);
            }
            else
                return(PIO2 - asin(arg));
        }
        
        public static double Min(double v1,double v2)
        {
            return (v1<v2)?v1:v2;
        }
        public static double Max(double v1,double v2)
        {
            return (v1>v2)?v1:v2;
        }

        /**
         * Gives (B−A)×(P−A), twice the signed area of triangle ABP, which is zero exactly when P
         * lies on line AB.
         */
        private static double Check_PointViaSection(double Ax,double Ay, 
    		                 double Bx,double By,
    		                 double Px,double Py)
        {
            return  (Ax*By*1.00 + Bx*Py*1.00 + 
            1.00*Ay*Px - 1.00*By*Px - 1.00*Py*Ax - 1.00*Ay*Bx);
        }

        /**
         * Requires an exactly zero cross product, so rounding can reject points that lie on the
         * section.
         */
        private static boolean Check_PointInSection(double Ax,double Ay, 
                         double Bx,double By,
                         double Px,double Py)
        {
            if( ( Px>=Min(Ax,Bx) )&&( Px<=Max(Ax,Bx) ) &&
                ( Py>=Min(Ay,By) )&&( Py<=Max(Ay,By) ) &&
                ( Check_PointViaSection(Ax,Ay,Bx,By,Px,Py)==0 ) )
                return true;
            else return false;
        }

        /**
         * Tests only the inclusive bounding box of AB, with no collinearity check.
         */
        private static boolean Check_QuickPointInSection(double Ax,double Ay, 
    		                      double Bx,double By,
    		                      double Px,double Py)
        {
            if( ( Px>=Min(Ax,Bx) )&&( Px<=Max(Ax,Bx) ) &&
                ( Py>=Min(Ay,By) )&&( Py<=Max(Ay,By) ) )
            return true;
            else return false;
        }	

        // Returns the crossing point's parameter along the first section,
        // or -1 if the sections do not cross.
        public static double CheckSections(double x1,double y1, 
            	                double x2,double y2,
            	                double x3,double y3, 
            	                double x4,double y4)
        {
            double fCrossX = 0;
            double fCrossY = 0;
            double A1, B1, C1, A2, B2, C2, W, Wx, Wy;
            // Each section becomes a line A·x + B·y + C = 0.
            A1 = y2-y1;      B1 = x1 - x2;    C1 = -(A1*x1 + B1*y1);
            A2 = y4-y3;      B2 = x3 - x4;    C2 = -(A2*x3 + B2*y3);
            // W is the determinant; it is zero for parallel or collinear sections, which return -1
            // even when they overlap.
            W = A1*B2 - A2*B1;
            if(W==0)
            {
                return -1;
            }
            // Cramer's rule. Example: (0,0)-(2,0) with (1,-1)-(1,1) gives W=4, Wx=4, Wy=0, so the
            // crossing is (1,0) and the result is 0.5.
            Wx = -C1*B2 - -C2*B1;
            Wy = -C2*A1 - -C1*A2;
            fCrossX = Wx/W;  fCrossY = Wy/W;
            // Axis-aligned sections get the exact coordinate, so rounding cannot push the point
            // outside their box.
            if (x3 == x4)
            {
                fCrossX = x3;
            }
            if (y3 == y4)
            {
                fCrossY = y3;
            }
            if(x1 == x2) 
            {
                fCrossX = x1;
            }
            if(y1 == y2) 
            { 
                fCrossY = y1;
            }
            // The crossing must lie inside both boxes; an endpoint touch counts.
            boolean bP1=Check_QuickPointInSection(x1,y1,x2,y2,fCrossX,fCrossY);
            if( bP1 == false)
            {
                return -1;
            }
            boolean bP2=Check_QuickPointInSection(x3,y3,x4,y4,fCrossX,fCrossY);
            if( bP2 == false )
            {
                return -1;
            }
            else
            {
                // The parameter comes from x unless the first section is vertical. It is 0 at
                // (x1,y1) and 1 at (x2,y2).
                if( x1 != x2 )
                {
                return (fCrossX-x1)/(x2-x1);
                }
            else
                {
                return 	(fCrossY-y1)/(y2-y1);
                }
            }
        }
        
        /**
         * Cubic Bezier in Bernstein form; only the x arguments are used, and fParam is clamped to
         * [0,1]. At 0.5 the weights are 1/8, 3/8, 3/8, 1/8.
         */
        public static float GetBezierValueX(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float fParam)
        {
           float f_t2, f_t3, f_1_t, f_1_t2, f_1_t3;
            
            if(fParam<=0.0)
               return x1;
            if( fParam>=1.0 )
               return x4;
            f_t2 = fParam*fParam;
            f_t3 = fParam*f_t2;
            f_1_t = 1.0f-fParam;
            f_1_t2 = f_1_t*f_1_t;
            f_1_t3 = f_1_t*f_1_t2;            
            return f_1_t3*x1 + 3.f*fParam*f_1_t2*x2 + 3.f*f_t2*f_1_t*x3 + f_t3*x4;
        }
        
        /**
         * Same as GetBezierValueX for the y coordinates.
         */
        public static float GetBezierValueY(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float fParam)
        {
           float f_t2, f_t3, f_1_t, f_1_t2, f_1_t3;
           
           if(fParam<=0.0)
              return y1;
           if( fParam>=1.0f )
              return y4;
           f_t2 = fParam*fParam;
           f_t3 = fParam*f_t2;
           f_1_t = 1.0f-fParam;
           f_1_t2 = f_1_t*f_1_t;
           f_1_t3 = f_1_t*f_1_t2;
           return f_1_t3*y1 + 3.f*fParam*f_1_t2*y2 + 3.f*f_t2*f_1_t*y3 + f_t3*y4;
           
        }
}
