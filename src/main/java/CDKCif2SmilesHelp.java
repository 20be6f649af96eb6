/**
 * Help option for the CIF-to-SMILES tool: proc prints usage text built from the inherited
 * progName, then exits with status 0, so its return statement is never reached.
 */
public class CDKCif2SmilesHelp extends VersionOption {

	CDKCif2SmilesHelp(String s, String l, OptionType t) {
		super(s, l, t);
	}

	@Override
	int proc(String[] argv, int index) {
		System.out.print("USAGE\n" +
				"    " + progName + " < input.cif\n"
				+ "    " + progName + " inputs*.cif\n"
				+ "OPTIONS:\n"
				+ "    --version  Print program version and exit\n"
				+ "    --help     Print short help message (this message) and exit\n");
		System.exit(0);
		return index;
	}

}
