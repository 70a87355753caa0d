// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.externalstorage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A content store in a folder: each document a UTF-8 file named after its id.
 */
public class ContentStoreDir implements ContentStore {
	private File dir;

	private int nextId = 0;

	public ContentStoreDir(File dir) {
		this(dir, false);
	}

	/**
	 * @param dir the folder
	 * @param create true to start it empty
	 */
	public ContentStoreDir(File dir, boolean create) {
		this.dir = dir;
		dir.mkdirs();
		if (create) {
			for (File file : dir.listFiles())
				file.delete();
		}
		while (file(nextId).exists())
			nextId++;
	}

	private File file(int id) {
		return new File(dir, id + ".xml");
	}

	@Override
	public int store(String content) throws IOException {
		Files.write(file(nextId).toPath(), content.getBytes(StandardCharsets.UTF_8));
		return nextId++;
	}

	@Override
	public String retrieve(int id) throws IOException {
		return new String(Files.readAllBytes(file(id).toPath()), StandardCharsets.UTF_8);
	}

	/** Each document is written when stored, so nothing is left to do. */
	@Override
	public void close() {
	}
}
