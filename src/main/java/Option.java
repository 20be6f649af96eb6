/**
 * An option is matched by its short or long name, and proc either stores a result in the shared
 * OptionValue or, for OT_FUNCTION, does the option's own work.
 */
class Option {

	/**
	 * The short name may be null. Names are matched whole, so "-a-" is not "-a".
	 */
	final String shortName;
	final String longName;
	final OptionType type;
	final OptionValue value;

	Option(String s, String l, OptionType t, OptionValue v) {
		shortName = s;
		longName = l;
		type = t;
		value = v;
	}

	Option(String s, String l, OptionType t) {
		this(s, l, t, null);
	}

	boolean matches(String arg) {
		// A null name never matches, because equals(null) is false.
		return arg.equals(shortName) || arg.equals(longName);
	}

	/**
	 * Processes the option found at argv[index] and returns the index of the last argument it
	 * used. OT_FUNCTION options override this.
	 */
	int proc(String[] argv, int index) throws SOptionsException {
		switch (type) {
		case OT_BOOLEAN_TRUE:
			value.bool = true;
			break;
		case OT_BOOLEAN_FALSE:
			value.bool = false;
			break;
		case OT_STRING:
			// The option is the last argument, so there is no value to take.
			if (index + 1 >= argv.length)
				throw new SOptionsException("option '" + argv[index] + "' needs a value");
			// The pre-increment makes the returned index point at the value, so the caller skips
			// it.
			value.s = argv[++index];
			break;
		}
		value.present = true;
		return index;
	}

}
