/*
 * Converts every atom of a crystal from fractional to Cartesian coordinates: the cell axes become
 * the columns of a matrix, and each fractional point multiplied by that matrix becomes the atom's
 * 3D point.
 */
package net.welnorel.helpers.cdk;

import javax.vecmath.Matrix3d;

import net.welnorel.vector.space.ChangeOfBasis;

import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.ICrystal;

/**
 * Orthogonalises the atom coordinates
 */
public class OrthogonaliseAtomCoordinates {
    public static void computeOrthogonalCoordinates(ICrystal crystal) {
        assert crystal != null;
        Matrix3d basisMatrix = ChangeOfBasis.changeOfBaseMatrix(crystal.getA(),crystal.getB(),crystal.getC());
        for (IAtom atom : crystal.atoms()) {
            // With axes (2,0,0), (0,3,0) and (0,0,4), fractional (0.5,0.5,0.5) becomes (1,1.5,2).
            atom.setPoint3d(
                ChangeOfBasis.mpMultiply(basisMatrix, atom.getFractionalPoint3d())
            );
        }
    }
}
