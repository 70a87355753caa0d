// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.externalstorage;

import java.io.IOException;

/**
 * Keeps the content (the XML) of each indexed document under an int id.
 */
public interface ContentStore {
	/**
	 * @param content the document's content
	 * @return its id
	 */
	public int store(String content) throws IOException;

	/**
	 * @param id an id given by store
	 * @return the content stored under it
	 */
	public String retrieve(int id) throws IOException;

	public void close() throws IOException;
}
