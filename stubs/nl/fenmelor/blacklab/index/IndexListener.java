// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.index;

/**
 * Hears of the progress of indexing.
 */
public interface IndexListener {
	public void documentStarted(String name);

	public void documentDone(String name);

	/** @param charsProcessed the characters of text processed so far in the current input */
	public void charsDone(long charsProcessed);
}
