/**
 * Carries an option-parsing error message from proc and get_options to their caller.
 */
class SOptionsException extends Exception {

	SOptionsException(String message) {
		super(message);
	}

}
