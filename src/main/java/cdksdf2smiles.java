/*
 * Converts one molecule per input from MDL molfile format to a SMILES line, with the title after a
 * tab when there is one. Input files come from the arguments, or standard input for "-" or no
 * arguments. Paired switches choose the V2000 or V3000 reader, Daylight or CDK electron donation,
 * whether aromaticity is perceived and whether explicit hydrogens are suppressed. The steps run in
 * a fixed order: read, optional aromaticity, optional hydrogen suppression, then SMILES
 * generation. Any failure prints a warning and moves on to the next input.
 */
import java.io.FileReader;

import org.openscience.cdk.AtomContainer;
import org.openscience.cdk.CDKConstants;
import org.openscience.cdk.aromaticity.Aromaticity;
import org.openscience.cdk.aromaticity.ElectronDonation;
import org.openscience.cdk.graph.CycleFinder;
import org.openscience.cdk.graph.Cycles;
import org.openscience.cdk.io.ISimpleChemObjectReader;
import org.openscience.cdk.io.MDLV2000Reader;
import org.openscience.cdk.io.MDLV3000Reader;
import org.openscience.cdk.smiles.SmiFlavor;
import org.openscience.cdk.smiles.SmilesGenerator;
import org.openscience.cdk.tools.manipulator.AtomContainerManipulator;

public class cdksdf2smiles {
	
	static OptionValue suppressHydrogensOption = new OptionValue();
	/**
	 * Both -2 and -3 write this value, -2 setting it false and -3 true; each later option pair
	 * shares its value the same way.
	 */
	static OptionValue readMDLV3000Option = new OptionValue();
	static OptionValue aromaticOption = new OptionValue();
	static OptionValue electronDonationModelCDK = new OptionValue();

	static Option[] options = new Option[] {
	    new Option("-2", "--mdl2000-input", OptionType.OT_BOOLEAN_FALSE, readMDLV3000Option),
	    new Option("-3", "--mdl3000-input", OptionType.OT_BOOLEAN_TRUE, readMDLV3000Option),
		new Option(null, "--cdk-electron-donation-model", OptionType.OT_BOOLEAN_TRUE, electronDonationModelCDK),
		new Option(null, "--daylight-electron-donation-model", OptionType.OT_BOOLEAN_FALSE, electronDonationModelCDK),
		new Option("-a", "--aromatic", OptionType.OT_BOOLEAN_TRUE, aromaticOption),
		new Option("-a-", "--not-aromatic", OptionType.OT_BOOLEAN_FALSE, aromaticOption),
		new Option("-h", "--suppress-hydrogens", OptionType.OT_BOOLEAN_TRUE, suppressHydrogensOption),
		new Option("-h-", "--dont-suppress-hydrogens", OptionType.OT_BOOLEAN_FALSE, suppressHydrogensOption),
		new VersionOption(null, "--version", OptionType.OT_FUNCTION),
		new CDKSdf2SmilesHelp(null, "--help", OptionType.OT_FUNCTION)
	};

	private static final String progName = CDKSdf2SmilesHelp.progName;

	public static void main(String[] args) {
		
		// Hydrogen suppression is switched on before parsing, so it is the default and -h- can
		// turn it off.
		suppressHydrogensOption.bool = true;
		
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
				
				ISimpleChemObjectReader reader = null;
				
				if (fileName.equals("-")) {
					if (readMDLV3000Option.bool)
						reader = new MDLV3000Reader(System.in);
					else
						reader = new MDLV2000Reader(System.in);
				} else {
					if (readMDLV3000Option.bool)
						reader = new MDLV3000Reader(new FileReader(fileName));
					else
						reader = new MDLV2000Reader(new FileReader(fileName));
				}

				// One molecule is read into a fresh container, so later records in the same file
				// are not converted.
				AtomContainer mol = reader.read(new AtomContainer());
				if (!fileName.equals("-"))
					reader.close();
				assert (mol != null);
				if (aromaticOption.bool) {
					ElectronDonation model = null;
					if (electronDonationModelCDK.bool) {
						// The CDK donation model depends on perceived atom types, so they are set
						// first; the Daylight branch skips this step.
						AtomContainerManipulator.percieveAtomTypesAndConfigureAtoms(mol);
						model = ElectronDonation.cdk();
					} else {
						model = ElectronDonation.daylight();
					}
					CycleFinder cycles = Cycles.cdkAromaticSet();
					Aromaticity aromaticity = new Aromaticity(model, cycles);
					aromaticity.apply(mol);
				}
				// This runs after aromaticity, so perception still sees any explicit hydrogens.
				if (suppressHydrogensOption.bool)
					AtomContainerManipulator.suppressHydrogens(mol);
				SmilesGenerator sg = new SmilesGenerator(SmiFlavor.StereoTetrahedral | SmiFlavor.StereoCisTrans | SmiFlavor.StereoExTetrahedral | SmiFlavor.UseAromaticSymbols);
				String smiles = sg.create(mol);
				// Printed without a newline so that the title can follow on the same line.
				System.out.print(smiles);
				// The title property holds the molfile's header name and is printed only when the
				// reader set it.
				if (mol.getProperties().containsKey(CDKConstants.TITLE))
					System.out.print("\t" + mol.getProperties().get(CDKConstants.TITLE));
				System.out.println();
			} catch (Exception e) {
				// The warning does not name the file; the remaining arguments are still processed.
				System.err.println(progName + ": WARNING, " + e);
			}
		}
		
	}

}
