/*
 * Moves the negative charge of simple anions onto their central atom and prints the resulting
 * SMILES. Input is either one string from --smiles or lines of the form "SMILES [id]" read from
 * files or standard input. redistributeSmilesCharges splits a SMILES at its dots. It rewrites a
 * component only if the component has exactly two elements, at least one from the central list and
 * at least one from the peripheral list, and a negative total formal charge. It then clears all
 * charges, puts the whole charge on the first central atom and regenerates the SMILES. Every other
 * component keeps its original text.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

import org.openscience.cdk.exception.CDKException;
import org.openscience.cdk.exception.InvalidSmilesException;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.silent.SilentChemObjectBuilder;
import org.openscience.cdk.smiles.SmiFlavor;
import org.openscience.cdk.smiles.SmilesGenerator;
import org.openscience.cdk.smiles.SmilesParser;

class cdkrecharge {
	
	/**
	 * The number of distinct elements a component must have, so a component like B with four F
	 * qualifies but one with B, F and C does not.
	 */
	static int ELEMENT_NUMBER_TO_PROCESS = 2;
	
	static OptionValue smilesOption = new OptionValue();
	
	static Option[] options = new Option[] {
		new Option("-s", "--smiles", OptionType.OT_STRING, smilesOption),
		new VersionOption(null, "--version", OptionType.OT_FUNCTION),
		new CDKRechargeHelp(null, "--help", OptionType.OT_FUNCTION)
	};

	private static final String progName = CDKRechargeHelp.progName;

	/**
	 * Kept as arrays for hasCentralAtom and turned into lookup tables by initHashTables.
	 */
	final static String[] centralAtomSymbols = {"B", "P", "S", "As", "Al", "Bi", "Sn", "Si", "Sb"};
	final static String[] periferalAtomSymbols = {"F", "Cl", "Br", "I", "At"};
	
	static Hashtable<String, String> centralAtomTable;
	static Hashtable<String, String> periferalAtomTable;
	
	/**
	 * Calling initHashTables from this initializer fills both tables during class initialisation,
	 * before main runs.
	 */
	static boolean hashTablesInitialised = initHashTables();

	/**
	 * The values are empty strings because only the keys are checked, so each table works as a
	 * set.
	 */
	static boolean initHashTables() {
		centralAtomTable = new Hashtable<String, String>();
		for (String s : centralAtomSymbols)
			centralAtomTable.put(s, "");
		periferalAtomTable = new Hashtable<String, String>();
		for (String s : periferalAtomSymbols)
			periferalAtomTable.put(s, "");
		return true;
	}

	public static void main(String[] args) throws CDKException, IOException {

		String[] arglist = null;
		try {
			arglist = SOptions.get_options(args, options);
		} catch (SOptionsException e) {
			System.err.println(progName + ": " + e.getMessage());
			System.exit(1);
		}
		
		// --smiles takes priority: the program converts that one string, prints it and exits,
		// ignoring any file arguments.
		if (smilesOption.present) {
			try {
				System.out.println(redistributeSmilesCharges(smilesOption.s));
				System.exit(0);
			} catch (Exception e) {
				System.err.println(progName + ": " + e);
				System.exit(1);
			}
		}

		if (arglist == null || arglist.length == 0) {
			arglist = new String[] {"-"};
		}

		for (String fileName : arglist) {
			
			try {
				
				InputStreamReader reader = null;
				
				if (fileName.equals("-"))
					reader = new InputStreamReader(System.in);
				else
					reader = new FileReader(fileName);
				
				BufferedReader scanner = new BufferedReader(reader);

				int lineNum = 1;
				String line = "";
				while ((line = scanner.readLine()) != null) {
					// The trimmed line is split on spaces and tabs, so "F[B-](F)(F)F  BF4" gives
					// the SMILES and the id "BF4". An empty line gives one empty token and is
					// passed on as an empty SMILES.
					String[] s = line.trim().split("[ \t]+");

					// Lines with three or more tokens are not converted and only produce the
					// warning below.
					if (s != null && (s.length == 1 || s.length == 2)) {
						String smiles = s[0];
						String id = (s.length > 1 ? s[1] : null);
						try {
							System.out.println(redistributeSmilesCharges(smiles) + (id != null ? "\t" + id : ""));
						} catch (Exception e) {
							System.err.println(progName + ": " + fileName +
									"(" + lineNum + ")" + (id != null ? " " + id : "") + ": ERROR, " + e);
						}
					} else {
						// The warning shows at most 20 characters and adds "..." when the line is
						// 20 characters or longer, so a 25-character line shows its first 20
						// characters followed by "...".
						int maxLineLen = 20;
						System.err.println(progName + ": " + fileName +
								"(" + lineNum + "): WARNING, could not get SMILES and identifier from string '"
								+ line.substring(0, line.length() < maxLineLen ? line.length() : maxLineLen)
								+ (line.length() < maxLineLen ? "" : "...") + "'");
					}
					
					// lineNum counts every line, including failed ones, so messages point at the
					// physical line.
					lineNum++;
				}
				// Closing the BufferedReader also closes the FileReader under it; standard input
				// is left open.
				if (!fileName.equals("-"))
					scanner.close();

			} catch (Exception e) {
				System.err.println(progName + ": WARNING, " + e);
			}
		}

	}
	
	/**
	 * Returns the number of distinct element symbols. The per-symbol counts are stored but not
	 * used. For example, one B and four F give the table {B=1, F=4} and a result of 2.
	 */
	private static int countNumberOfElements(IAtomContainer mcmol) {
		Hashtable<String, Integer> table = new Hashtable<String, Integer>();
		for (int i = 0; i < mcmol.getAtomCount(); i++) {
			IAtom atom = mcmol.getAtom(i);
			String elementSymbol = atom.getSymbol();
			int count = 0;
			if (table.containsKey(elementSymbol))
				count = table.get(elementSymbol);
			table.put(elementSymbol, ++count);
		}
		return table.size();
	}

	/**
	 * Only the first atom in container order whose symbol is in the central list gets the whole
	 * charge, and no atom is changed if there is none.
	 */
	private static void distributeCharged(IAtomContainer mcmol, int negativeCharge) {
		for (int i = 0; i <  mcmol.getAtomCount(); i++) {
			IAtom atom = mcmol.getAtom(i);
			String elementSymbol = atom.getSymbol();
			if (centralAtomTable.containsKey(elementSymbol)) {
				atom.setFormalCharge(negativeCharge);
				break;
			}
		}
	}

	/**
	 * Each dot-separated component is parsed and judged alone, so a counter-ion does not affect
	 * its partner. For "[Na+].[Cl-][Al](Cl)(Cl)Cl" the Na part has one element and is copied as
	 * written. The Al part has two elements and a total of -1, so it is rewritten with Al carrying
	 * -1.
	 */
	private static String redistributeSmilesCharges(String mixsmiles)
			throws CDKException, InvalidSmilesException {
		String smiles = "";
		for (String s : mixsmiles.split("\\.")) {
			SmilesParser parser = new SmilesParser(SilentChemObjectBuilder.getInstance());
			IAtomContainer mcmol = parser.parseSmiles(s);
			// By default the component keeps its input text, so unprocessed parts are not
			// re-spelled by the generator.
			String smilesCh = s;
			final int totalCharge = getTotalCharge(mcmol);

			final boolean processMolecule =
				countNumberOfElements(mcmol) == ELEMENT_NUMBER_TO_PROCESS &&
				hasPeriferalAtom(mcmol) && hasCentralAtom(mcmol) && totalCharge < 0;
			
			if (processMolecule) {
				// the molecule is an anion, lets distribute the charge

				resetCharges(mcmol);
				distributeCharged(mcmol, totalCharge);

				final int testTotalCharge = getTotalCharge(mcmol);

				// After the reset, only the central atom carries a charge, so the totals match
				// whenever distributeCharged found one; otherwise the original text is kept.
				if (totalCharge == testTotalCharge) {
					// recharged molecule has the charge as the original, so charges were just distributed to the central atom
					// write out the SMILES with the recharged molecule
					SmilesGenerator sg = new SmilesGenerator(SmiFlavor.StereoTetrahedral | SmiFlavor.StereoCisTrans | SmiFlavor.StereoExTetrahedral | SmiFlavor.UseAromaticSymbols);
					smilesCh = sg.create(mcmol);
				}
			}
			
			// Dots go only between components, so the first component has no leading dot.
			if (! smiles.equals("")) {
				smiles += ".";
			}
			smiles += smilesCh;
		}
		return smiles;
	}
	
	/**
	 * Sums the formal charges of all atoms; for one B with -1 and four neutral F the total is -1.
	 */
	private static int getTotalCharge(IAtomContainer mcmol) {
		int charge = 0;
		for (int i = 0; i < mcmol.getAtomCount(); i++)
			charge += mcmol.getAtom(i).getFormalCharge();
		return charge;
	}

	private static void resetCharges(IAtomContainer mcmol) {
		for (int i = 0; i < mcmol.getAtomCount(); i++) {
			IAtom atom = mcmol.getAtom(i);
			atom.setFormalCharge(0);
		}
	}

	/**
	 * Returns true as soon as the first atom with a peripheral symbol is found.
	 */
	private static boolean hasPeriferalAtom(IAtomContainer mcmol) {
		for (int i = 0; i < mcmol.getAtomCount(); i++) {
			IAtom atom = mcmol.getAtom(i);
			String elementSymbol = atom.getSymbol();
			if (periferalAtomTable.containsKey(elementSymbol))
				return true;
		}
		return false;
	}

	/**
	 * The table is rebuilt from centralAtomSymbols on every call, so the result matches a lookup
	 * in centralAtomTable.
	 */
	private static boolean hasCentralAtom(IAtomContainer mcmol) {
		Hashtable<String, String> atomTable = new Hashtable<String, String>();
		for (String atomSymbol : centralAtomSymbols)
			atomTable.put(atomSymbol, "");
		for (int i = 0; i < mcmol.getAtomCount(); i++) {
			IAtom atom = mcmol.getAtom(i);
			String elementSymbol = atom.getSymbol();
			if (atomTable.containsKey(elementSymbol))
				return true;
		}
		return false;
	}

}
