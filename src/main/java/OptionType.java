/**
 * What an option does when it is found on the command line: OT_BOOLEAN_TRUE and OT_BOOLEAN_FALSE
 * write true or false into the option's value, OT_STRING takes the next argument, and OT_FUNCTION
 * runs the option's own proc.
 */
enum OptionType {
	OT_BOOLEAN_TRUE,
	OT_BOOLEAN_FALSE,
	OT_STRING,
	/**
	 * For this type the base proc only marks the value present.
	 */
	OT_FUNCTION
}
