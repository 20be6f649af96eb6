/**
 * The result of an option. Several options may share one value, so the later of them on the
 * command line wins.
 */
class OptionValue {

	/**
	 * This stays false until an option that shares this value is processed.
	 */
	boolean present = false;
	boolean bool = false;
	String s = null;

}
