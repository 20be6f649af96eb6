import java.util.ArrayList;

class SOptions {

	/**
	 * Hands each argument that names an option to that option's proc and returns the other
	 * arguments in their order. "-" alone is a file argument, standard input.
	 */
	static String[] get_options(String[] args, Option[] options) throws SOptionsException {
		ArrayList<String> files = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			if (! args[i].startsWith("-") || args[i].equals("-")) {
				files.add(args[i]);
				continue;
			}
			Option option = null;
			// If several options match, the last one in the array is used.
			for (Option o : options)
				if (o.matches(args[i]))
					option = o;
			if (option == null)
				throw new SOptionsException("unknown option '" + args[i] + "'");
			// proc returns the last index it used, so i++ steps past the option's value.
			i = option.proc(args, i);
		}
		return files.toArray(new String[0]);
	}

}
