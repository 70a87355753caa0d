package nl.fenmelor.clarinsd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/**
 * Runs a program as the README starts it and gives back what it prints.
 */
public class Programs {
	/** The TEI.2 sample. */
	public static final File SAMPLE = new File("src/test/resources/tei");

	public interface Program {
		public void run() throws Exception;
	}

	public static String output(Program program) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			program.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}
}
