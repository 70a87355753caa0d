/*
 * Relations a search clause can carry; INVALID marks any unrecognised relation text.
 */
package nl.fenmelor.clarinsd.xcqlparser;

public enum CQLRelation {
	EQUALS,
	GREATERTHAN,
	LESSTHAN,
	EQUALSORGREATER,
	EQUALSORLESS,
	ISNOT,
	INVALID;
}
