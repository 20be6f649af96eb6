/**
 * Constants that VersionOption copies into its output; a non-empty vcsText is printed after the
 * version number.
 */
class Version {

	public static final String versionString = "0.1.0";
	public static final String vcsText = "SVN revision 122";

}
