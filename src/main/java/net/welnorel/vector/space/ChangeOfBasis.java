package net.welnorel.vector.space;

import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Class containing some generic methods for computing a change of basis matrix.
 */
public class ChangeOfBasis {

    /**
     * Get the change of basis matrix, whose columns are the given axis vectors.
     *
     * @param A a-axis
     * @param B b-axis (assumes a and b are not co-linear ie can form plane)
     * @param C c-axis (assumes a, b and c are not co-planar ie can form volume)
     * @return change of basis matrix
     */
    static public Matrix3d changeOfBaseMatrix(Vector3d A, Vector3d B, Vector3d C) {
        Matrix3d M = new Matrix3d();
        // Columns are the axes, so fractional (1,0,0) maps to A and (0.5,0.5,0) to (A+B)/2.
        M.setColumn(0, A);
        M.setColumn(1, B);
        M.setColumn(2, C);
        return M;
    }

    /**
     * Multiplies the matrix M with the point a taken as a column vector.
     */
    static public Point3d mpMultiply(Matrix3d M, Point3d a){
        Point3d r = new Point3d();
        // Row times column: x = m00*a.x + m01*a.y + m02*a.z, giving M·a as a new point while
        // leaving a unchanged.
        r.setX(M.m00 * a.x + M.m01 * a.y + M.m02 * a.z);
        r.setY(M.m10 * a.x + M.m11 * a.y + M.m12 * a.z);
        r.setZ(M.m20 * a.x + M.m21 * a.y + M.m22 * a.z);
        return r;
    }
}
