/*
 * Boolean operators a parsed triple can carry; INVALID marks unrecognised operator text.
 */
package nl.fenmelor.clarinsd.xcqlparser;

public enum CQLOperand {
	AND,
	OR,
	NOT,
	PROX,
	INVALID;
}
