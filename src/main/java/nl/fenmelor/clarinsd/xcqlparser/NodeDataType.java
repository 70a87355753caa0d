package nl.fenmelor.clarinsd.xcqlparser;

/**
 * OPERAND comes from a triple element, SEARCHCLAUSE from a searchClause element.
 */
public enum NodeDataType {
	OPERAND, // Operand
	SEARCHCLAUSE // Search clause, i.e. leaf node
}
