/*
 * Reads CIF input and prints one SMILES line for each crystal model. Names given on the command
 * line are read as files, and "-" or an empty list means standard input. Each model goes through a
 * fixed chain: its coordinates are orthogonalised, covalent radii come from the Jmol atom-type
 * table, bonds are rebuilt from distances, atom types are perceived, hydrogens are removed and
 * Daylight aromaticity is applied. A failure inside one model is reported with the file name and
 * the next model still runs, while a failure opening or parsing a file skips the rest of that
 * file.
 */
import java.io.FileReader;
import java.util.Hashtable;

import net.welnorel.helpers.cdk.OrthogonaliseAtomCoordinates;

import org.openscience.cdk.ChemFile;
import org.openscience.cdk.aromaticity.Aromaticity;
import org.openscience.cdk.aromaticity.ElectronDonation;
import org.openscience.cdk.config.AtomTypeFactory;
import org.openscience.cdk.graph.CycleFinder;
import org.openscience.cdk.graph.Cycles;
import org.openscience.cdk.graph.rebond.RebondTool;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IAtomType;
import org.openscience.cdk.interfaces.IChemModel;
import org.openscience.cdk.interfaces.IChemSequence;
import org.openscience.cdk.interfaces.ICrystal;
import org.openscience.cdk.io.CIFReader;
import org.openscience.cdk.silent.SilentChemObjectBuilder;
import org.openscience.cdk.smiles.SmiFlavor;
import org.openscience.cdk.smiles.SmilesGenerator;
import org.openscience.cdk.tools.manipulator.AtomContainerManipulator;

public class cdkcif2smiles {
	
	static OptionValue smilesOption = new OptionValue();

	static Option[] options = new Option[] {
		new VersionOption(null, "--version", OptionType.OT_FUNCTION),
		new CDKCif2SmilesHelp(null, "--help", OptionType.OT_FUNCTION)
	};

	private static final String progName = CDKCif2SmilesHelp.progName;

	public static void main(String[] args) {
		
		String[] arglist = null;
		try {
			arglist = SOptions.get_options(args, options);
		} catch (SOptionsException e) {
			System.err.println(progName + ": " + e.getMessage());
			System.exit(1);
		}

		// With no file arguments the tool reads standard input, written as "-".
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
	
						// This runs before rebonding because the bond search measures distances
						// between the atoms' 3D points.
						OrthogonaliseAtomCoordinates.computeOrthogonalCoordinates(crystal);
						try {
							AtomTypeFactory atomTypeFactory = AtomTypeFactory.getInstance("org/openscience/cdk/config/data/jmol_atomtypes.txt", SilentChemObjectBuilder.getInstance());
							IAtomType[] atomTypes = atomTypeFactory.getAllAtomTypes();
							// The table is keyed only by element symbol, so when several atom
							// types share a symbol the last one put wins.
							Hashtable<String, IAtomType> table = new Hashtable<String, IAtomType>();
							for (IAtomType at : atomTypes)
								table.put(at.getSymbol(), at);
							
							// Set covalent radii from the Jmol atom types
							for (IAtom atom : crystal.atoms()) {
								String symbol = atom.getSymbol();
								// An atom whose symbol is not in the table keeps the covalent
								// radius it already had.
								if (table.containsKey(symbol))
									atom.setCovalentRadius(
											table.get(symbol).getCovalentRadius());
							}
							// The arguments are maximum covalent radius, minimum bond distance and
							// tolerance. Two atoms of radius 0.77 are bonded when their distance
							// is at least 0.5 and at most 0.77 + 0.77 + 0.1 = 1.64.
							RebondTool rebonder = new RebondTool(5.0, 0.5, 0.1);
							assert (rebonder != null) : "RebondTool instance is null";
	
							rebonder.rebond(crystal);
							
							// Atom types must be set before hydrogen removal and aromaticity
							// perception, which both depend on them.
							AtomContainerManipulator.percieveAtomTypesAndConfigureAtoms(crystal);
							// removeHydrogens returns a new container, so the crystal keeps its
							// hydrogens and the later steps work on mcmol.
							IAtomContainer mcmol = AtomContainerManipulator.removeHydrogens(crystal);
							ElectronDonation model = ElectronDonation.daylight();
							CycleFinder cycles = Cycles.cdkAromaticSet();
							Aromaticity aromaticity = new Aromaticity(model, cycles);
							aromaticity.apply(mcmol);
							
							// Without SmiFlavor.Canonical, the atom order of the output follows
							// the container, so the same structure may print differently from
							// different inputs.
							SmilesGenerator sg = new SmilesGenerator(SmiFlavor.StereoTetrahedral | SmiFlavor.StereoCisTrans | SmiFlavor.StereoExTetrahedral | SmiFlavor.UseAromaticSymbols);
							String smiles = sg.create(mcmol);
							System.out.println(smiles);
						} catch (Exception e) {
							// The error names the file, and the loops go on with the next model.
							System.err.println(progName + ": " + fileName + ": ERROR, " + e);
						}
						
					}
				}
			} catch (Exception e) {
				// An exception here, such as a missing file or a parse error, abandons only this
				// file, and the next argument is still processed.
				System.err.println(progName + ": WARNING, " + e);
			}
		}
		
	}

}
