/**
 * Option whose proc prints the program name, the version and, when it is non-empty, the
 * version-control text on one line, then exits with status 0. progName is the first
 * whitespace-separated token of the sun.java.command property, and the help subclasses reuse it.
 */
class VersionOption extends Option {

	static final String progName =
		System.getProperty("sun.java.command").split("[ \t]+")[0];
	static final String version = Version.versionString;
	static final String vcstext = Version.vcsText;
	
	VersionOption(String s, String l, OptionType t) {
		super(s, l, t);
	}
	
	int proc(String[] argv, int index) {
		System.out.print(progName + " version " + version);
		if (vcstext != null && ! vcstext.equals(""))
			System.out.print(" " + vcstext);
		System.out.println();
		System.exit(0);
		return index;
	}

}
