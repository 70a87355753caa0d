// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.util;

/**
 * Exception helpers.
 */
public class ExUtil {
	/**
	 * Lets a checked exception through where none may be thrown.
	 *
	 * @param e the exception
	 * @return e itself if it is a runtime exception, else one that wraps it
	 */
	public static RuntimeException wrapRuntimeException(Exception e) {
		if (e instanceof RuntimeException)
			return (RuntimeException) e;
		return new RuntimeException(e);
	}
}
