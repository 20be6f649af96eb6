/*
 * Converts each crystal model in the CIF input to XYZ text on standard output. Files come from the
 * arguments, or from standard input when there are none or "-" is given. Coordinates are
 * orthogonalised first, then a block is printed: the atom count, the file name as the comment
 * line, and one line per atom with its symbol and x, y, z. Any exception abandons the rest of that
 * file with a warning.
 */
import java.io.FileReader;

import javax.vecmath.Point3d;

import net.welnorel.helpers.cdk.OrthogonaliseAtomCoordinates;

import org.openscience.cdk.ChemFile;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IChemModel;
import org.openscience.cdk.interfaces.IChemSequence;
import org.openscience.cdk.interfaces.ICrystal;
import org.openscience.cdk.io.CIFReader;

public class cdkcif2xyz {
	
	static OptionValue smilesOption = new OptionValue();

	static Option[] options = new Option[] {
		new VersionOption(null, "--version", OptionType.OT_FUNCTION),
		new CDKCif2XyzHelp(null, "--help", OptionType.OT_FUNCTION)
	};

	private static final String progName = CDKCif2XyzHelp.progName;

	public static void main(String[] args) {
		
		String[] arglist = null;
		try {
			arglist = SOptions.get_options(args, options);
		} catch (SOptionsException e) {
			System.err.println(progName + ": " + e.getMessage());
			System.exit(1);
		}

		if (arglist == null || arglist.length == 0) {
			arglist = new String[] {"-"};
		}
		
		for (String fileName : arglist) {
			
			try {
				
				CIFReader reader = null;				
				if (fileName.equals("-"))
					reader = new CIFReader(System.in);
				else
					reader = new CIFReader(new FileReader(fileName));
				
				ChemFile chemFile = reader.read(new ChemFile());
				// Only readers on named files are closed, so System.in stays open.
				if (!fileName.equals("-"))
					reader.close();
				assert (chemFile != null);
				for (IChemSequence chemSequence : chemFile.chemSequences()) {
					assert (chemSequence.chemModels() != null);
					for (IChemModel chemModel : chemSequence.chemModels()) {
	
						ICrystal crystal = chemModel.getCrystal();
						assert (crystal != null) : "Crystal is null";

						// This must run before printing because the loop below reads each atom's
						// 3D point.
						OrthogonaliseAtomCoordinates.computeOrthogonalCoordinates(crystal);
						// In XYZ format the first line holds the atom count and the second is a
						// free comment line, which here is the file name.
						System.out.println(crystal.getAtomCount());
						System.out.println(fileName);
						for (IAtom atom : crystal.atoms()) {
							String symbol = atom.getSymbol();
							// An atom without a 3D point makes p null, and p.x then throws; the
							// catch below reports it and drops the rest of the file.
							Point3d p = atom.getPoint3d();
							System.out.printf("%-2s ", symbol);
							// %10.6g gives six significant digits padded to width 10, so 1.5
							// prints as "   1.50000".
							System.out.printf("%10.6g %10.6g %10.6g\n", p.x, p.y, p.z);
						}
						
					}
				}
			} catch (Exception e) {
				// The warning does not name the file; the loop continues with the next argument.
				System.err.println(progName + ": WARNING, " + e);
			}
		}
		
	}
	
}
