/*
 * Holds a boolean operator and two child nodes for an inner node of the parsed query tree, and
 * combines the children's patterns into one BlackLab pattern when asked.
 */
package nl.fenmelor.clarinsd.xcqlparser;

import nl.fenmelor.blacklab.search.TextPattern;
import nl.fenmelor.blacklab.search.TextPatternAnd;
import nl.fenmelor.blacklab.search.TextPatternOr;

public class OperandNodeData implements NodeData {
	private CQLOperand operand;
	/**
	 * Both children start as empty nodes, so the tree builder can call initialise on them straight
	 * away without setting them first.
	 */
	private XCQLParserNode leftOperand = new XCQLParserNode();
	private XCQLParserNode rightOperand = new XCQLParserNode();
	
	@Override
	public NodeDataType getType() {
		return NodeDataType.OPERAND;
	}
	
	public CQLOperand getBooleanOperand() {
		return operand;
	}
	
	public void setOperand(CQLOperand op) {
		operand = op;
	}
	
	public void setRightOperand(XCQLParserNode op) {
		rightOperand = op;
	}
	
	public void setLeftOperand(XCQLParserNode op) {
		leftOperand = op;
	}
	
	public XCQLParserNode getRightOperand() {
		return rightOperand;
	}
	
	public XCQLParserNode getLeftOperand() {
		return leftOperand;
	}

	@Override
	public TextPattern getTextPattern() {
		TextPattern pattern = null;
		
		switch(this.getBooleanOperand()) {
		case AND:
			// Each child's getQuery recurses into its own data, so the whole subtree is turned
			// into a pattern here.
			pattern = new TextPatternAnd(new TextPattern[] { this.getLeftOperand().getQuery(), this.getRightOperand().getQuery() });
			break;
		case OR:
			pattern = new TextPatternOr(new TextPattern[] { this.getLeftOperand().getQuery(), this.getRightOperand().getQuery() });
			break;
		// NOT, PROX and INVALID are not supported; null is returned for them.
		default:
			break;
		}
		
		return pattern;
	}
}
