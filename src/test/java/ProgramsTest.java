/*
 * Tests the command-line programs end to end by starting each main class in a child JVM and
 * checking what it prints and returns. The run helper builds the java command, feeds text to
 * standard input, waits for the child, and stores its exit code, standard output and standard
 * error in fields. Each test then asserts on those fields, and a test that calls run twice checks
 * each result before the next call overwrites them. The child's working directory is the resources
 * folder, so bare file names in a command resolve there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Runs each program as a user does: its main class in a child java process on this test's class
 * path, with the inputs under src/test/resources.
 */
public class ProgramsTest {

	static final String RESOURCES = "src/test/resources/";

	int exitCode;
	String out;
	String err;

	/**
	 * The command is a main class name followed by its arguments; the input is sent to the child's
	 * standard input as UTF-8.
	 */
	void run(String input, String... command) throws Exception {
		ArrayList<String> args = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
		args.addAll(Arrays.asList(command));
		// Output goes to temporary files rather than pipes, so nothing has to be drained while
		// waitFor blocks.
		File outFile = File.createTempFile("out", ".txt");
		File errFile = File.createTempFile("err", ".txt");
		Process process = new ProcessBuilder(args).directory(new File(RESOURCES))
				.redirectOutput(outFile).redirectError(errFile).start();
		process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		// Closing standard input ends it; a program reading standard input would otherwise wait
		// here forever.
		process.getOutputStream().close();
		exitCode = process.waitFor();
		out = new String(Files.readAllBytes(outFile.toPath()), StandardCharsets.UTF_8);
		err = new String(Files.readAllBytes(errFile.toPath()), StandardCharsets.UTF_8);
		outFile.delete();
		errFile.delete();
	}

	@Test
	public void cif2smilesRebondsOrthogonalisedCoordinates() throws Exception {
		run("", "cdkcif2smiles", "methanol.cif");
		assertEquals("CO\n", out);
		assertEquals(0, exitCode);
	}

	@Test
	public void cif2xyzMapsFractionalPointsOntoCellAxes() throws Exception {
		// No file argument is given, so the cell file's text is fed on standard input instead.
		run(new String(Files.readAllBytes(new File(RESOURCES + "axes.cif").toPath())), "cdkcif2xyz");
		assertEquals("2\n-\n"
				+ "Na    10.0000    0.00000    0.00000\n"
				+ "Cl   -2.08378    3.53610    11.2763\n", out);
	}

	@Test
	public void sdf2smilesSuppressesHydrogensAndPrintsTitle() throws Exception {
		run("", "cdksdf2smiles", "ethanol.mol");
		assertEquals("CCO\tethanol\n", out);
	}

	@Test
	public void sdf2smilesReadsV3000AndPerceivesAromaticity() throws Exception {
		run("", "cdksdf2smiles", "-3", "-a", "pyridine.mol");
		assertEquals("n1ccccc1\tpyridine\n", out);
		run("", "cdksdf2smiles", "-a", "--cdk-electron-donation-model", "benzene.mol");
		assertEquals("c1ccccc1\tbenzene\n", out);
	}

	@Test
	public void rechargeMovesAnionChargeOntoCentralAtom() throws Exception {
		run("F[B](F)(F)[F-] bf4\n[Na+].F[B](F)(F)[F-]\nCCO\nC C C\nC1CC\n[O-]Cl\n",
				"cdkrecharge", "missing.smi", "-");
		assertEquals("F[B-](F)(F)F\tbf4\n[Na+].F[B-](F)(F)F\nCCO\n[O-]Cl\n", out);
		assertTrue(err, err.startsWith("cdkrecharge: WARNING, java.io.FileNotFoundException: missing.smi"));
		assertTrue(err, err.contains("cdkrecharge: -(4): WARNING, could not get SMILES and identifier from string 'C C C'"));
		assertTrue(err, err.contains("cdkrecharge: -(5): ERROR, "));
		assertEquals(0, exitCode);
	}

	@Test
	public void rechargeSmilesOption() throws Exception {
		run("", "cdkrecharge", "--smiles", "F[P](F)(F)(F)(F)[F-]");
		assertEquals("F[P-](F)(F)(F)(F)F\n", out);
		// An invalid SMILES given as an option value gives no output and exit code 1.
		run("", "cdkrecharge", "-s", "C1CC");
		assertEquals("", out);
		assertTrue(err, err.startsWith("cdkrecharge: org.openscience.cdk.exception.InvalidSmilesException"));
		assertEquals(1, exitCode);
	}

	@Test
	public void optionErrorsNameTheOptionAndExit1() throws Exception {
		run("", "cdkcif2xyz", "--bogus", "axes.cif");
		assertEquals("", out);
		assertEquals("cdkcif2xyz: unknown option '--bogus'\n", err);
		assertEquals(1, exitCode);
		// With nothing after --smiles, proc finds no next argument and throws.
		run("", "cdkrecharge", "--smiles");
		assertEquals("cdkrecharge: option '--smiles' needs a value\n", err);
		assertEquals(1, exitCode);
	}

	@Test
	public void laterOptionOfAPairWins() throws Exception {
		// Each pair of options shares one value, so the later one wins: -a- after -a gives the
		// Kekulé form, and -h after -h- leaves out explicit hydrogens.
		run("", "cdksdf2smiles", "-a", "-a-", "-h-", "-h", "benzene.mol");
		assertEquals("C1=CC=CC=C1\tbenzene\n", out);
		run("", "cdksdf2smiles", "-h-", "ethanol.mol");
		assertTrue(out, out.contains("[H]"));
	}

	@Test
	public void versionAndHelpExit0() throws Exception {
		// Only the version line is expected, even though --help is also given.
		run("", "cdkcif2smiles", "--version", "--help");
		assertEquals("cdkcif2smiles version 0.1.0 SVN revision 122\n", out);
		assertEquals(0, exitCode);
		run("", "cdkrecharge", "--help");
		assertTrue(out, out.startsWith("USAGE\n    cdkrecharge < input.smi\n"));
		assertEquals(0, exitCode);
	}

}
