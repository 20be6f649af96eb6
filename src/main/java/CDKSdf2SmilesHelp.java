/**
 * Help option for the SDF-to-SMILES tool: proc prints usage text listing the reader,
 * electron-donation, aromaticity and hydrogen switches with their negating partners, then exits
 * with status 0 before its return. The defaults named in the text are not set here, so the text
 * must be kept in step with the tool's option setup.
 */
public class CDKSdf2SmilesHelp extends VersionOption {

	CDKSdf2SmilesHelp(String s, String l, OptionType t) {
		super(s, l, t);
	}

	@Override
	int proc(String[] argv, int index) {
		System.out.print("USAGE\n" +
				"    " + progName + " < input.sdf\n"
				+ "    " + progName + " inputs*.sdf\n"
				+ "OPTIONS:\n"
				+ "    -2, --mdl2000-input  read MDL2000 format files (default)\n"
				+ "    -3, --mdl3000-input  read MDL3000 format files\n"
				+ "\n"
				+ "    --cdk-electron-donation-model\n"
				+ "        use the CDK electron donation model\n"
				+ "        (requires extra automatic atom type perception)\n"
				+ "\n"
				+ "    --daylight-electron-donation-model\n"
				+ "        use the Daylight el. donation model (default)\n"
				+ "\n"
				+ "    -a, --aromatic      output \"aromatic\" SMILES\n"
				+ "    -a-,--not-aromatic  output \"kekulised\" SMILES\n"
				+ "    -h, --suppress-hydrogens\n"
				+ "        suppress explicit hydrogens (default)\n"
				+ "\n"
				+ "    -h-, --dont-suppress-hydrogens\n"
				+ "        leave explicit hydrogens\n"
				+ "\n"
				+ "    --version  Print program version and exit\n"
				+ "    --help     Print short help message (this message) and exit\n");
		System.exit(0);
		return index;
	}

}
