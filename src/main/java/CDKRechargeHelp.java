/**
 * Help option for the charge-redistribution tool: proc prints usage text, including the --smiles
 * switch that takes the place of file input, and exits with status 0, so the program does nothing
 * more after it.
 */
class CDKRechargeHelp extends VersionOption {

	CDKRechargeHelp(String s, String l, OptionType t) {
		super(s, l, t);
	}

	@Override
	int proc(String[] argv, int index) {
		System.out.print("USAGE\n" +
				"    " + progName + " < input.smi\n"
				+ "    " + progName + " inputs*.smi\n"
				+ "OPTIONS:\n"
				+ "    --smiles c1ccccc1\n"
				+ "        Specify SMILES string to redistribute charges instead of reading input files\n"
				+ "\n"
				+ "    --version  Print program version and exit\n"
				+ "    --help     Print short help message (this message) and exit\n");
		System.exit(0);
		return index;
	}

}
