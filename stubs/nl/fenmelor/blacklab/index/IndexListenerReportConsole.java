// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.index;

/**
 * Prints the progress of indexing to the console.
 */
public class IndexListenerReportConsole implements IndexListener {
	@Override
	public void documentStarted(String name) {
		System.out.println("Document started: " + name);
	}

	@Override
	public void documentDone(String name) {
		System.out.println("Document done: " + name);
	}

	@Override
	public void charsDone(long charsProcessed) {
		System.out.println("Characters processed: " + charsProcessed);
	}
}
