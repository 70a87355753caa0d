// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.index.complex;

/**
 * Names the Lucene fields of a complex field: field%property@alternative.
 */
public class ComplexFieldUtil {
	/**
	 * @param field the complex field
	 * @param property a property, or null for the main one
	 */
	public static String fieldName(String field, String property) {
		return fieldName(field, property, null);
	}

	/**
	 * @param field the complex field
	 * @param property a property, or null for the main one
	 * @param alternative an alternative, or null for the default one
	 */
	public static String fieldName(String field, String property, String alternative) {
		return field + (property == null ? "" : "%" + property) + (alternative == null ? "" : "@" + alternative);
	}
}
