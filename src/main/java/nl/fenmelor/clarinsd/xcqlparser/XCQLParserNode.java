/*
 * Builds a query tree from an XCQL DOM and turns it into a BlackLab pattern or a readable string.
 * initialise walks the XML recursively: a triple element becomes an operand node whose two
 * children come from its leftOperand and rightOperand elements, and a searchClause element becomes
 * a leaf filled from its index, relation and term children. getQuery and echoQuery then recurse
 * down the tree through the node data, which stays null until initialise finds a triple or
 * searchClause, so initialise must run first.
 */
package nl.fenmelor.clarinsd.xcqlparser;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import nl.fenmelor.blacklab.search.TextPattern;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XCQLParserNode {

	/**
	 * Set once by setNodeData; its concrete type decides how getQuery and echoQuery recurse.
	 */
	private NodeData data;
	
	private boolean isSearchClause() {
		if(data == null) {
			return false;
		}
		
		if(data.getType() == NodeDataType.SEARCHCLAUSE) {
			return true;
		}
		return false;
	}
	
	public void initialise(Node xml) {
		// A wrapper root, such as the document element, is stepped over to its first triple or
		// searchClause child; only direct children are searched, and if none matches the node
		// stays empty.
		if(!xml.getNodeName().equalsIgnoreCase("triple") && !xml.getNodeName().equalsIgnoreCase("searchClause")) {
			xml = getFirstProperNode(xml);
		}
		if(getDataType(xml)!=null) {
			setNodeData(xml);
			if(!isSearchClause()) {
				// Child elements are looked up inside this triple and handed to the child nodes
				// OperandNodeData created, recursing until leaves are reached.
				Node leftXml = getLeftOperandFromXml(xml);
				Node rightXml = getRightOperandFromXml(xml);
				((OperandNodeData) data).getLeftOperand().initialise(leftXml);
				((OperandNodeData) data).getRightOperand().initialise(rightXml);
			}
		}
	}
	
	private Node getFirstProperNode(Node xml) {
		NodeList list = xml.getChildNodes();
		for(int i=0; i< list.getLength(); i++) {
			// Names match ignoring case and the first match in document order wins.
			if(list.item(i).getNodeName().equalsIgnoreCase("triple") || list.item(i).getNodeName().equalsIgnoreCase("searchClause")) {
				return list.item(i);
			}
		}
		
		return null;
	}

	/**
	 * Descends into the first rightOperand child and returns its first triple or searchClause, or
	 * null when either is missing.
	 */
	private Node getRightOperandFromXml(Node xml) {
		NodeList list = xml.getChildNodes();
		for(int i=0;i<list.getLength();i++) {
			if(list.item(i).getNodeName().equalsIgnoreCase("rightOperand")) {
				return getFirstProperNode(list.item(i));
			}
		}
		return null;
	}

	private Node getLeftOperandFromXml(Node xml) {
		NodeList list = xml.getChildNodes();
		for(int i=0;i<list.getLength();i++) {
			if(list.item(i).getNodeName().equalsIgnoreCase("leftOperand")) {
				return getFirstProperNode(list.item(i));
			}
		}
		return null;
	}

	public TextPattern getQuery() {
		return data.getTextPattern();
	}
	
	public String echoQuery() {
		if(!this.isSearchClause()) {
			// For an AND of two clauses this yields, for example, (type: noun AND headword: huis).
			return "("+((OperandNodeData)this.data).getLeftOperand().echoQuery()+" "+((OperandNodeData)this.data).getBooleanOperand().toString()+" "+((OperandNodeData)this.data).getRightOperand().echoQuery()+")";
		} else {
			return ((SearchClauseNodeData)this.data).getIndex()+ ": " + ((SearchClauseNodeData)this.data).getTerm();
		}
	}
	private void setNodeData(Node xml) {
		if(getDataType(xml)!=null) {
			switch(getDataType(xml)) {
			
			case OPERAND:
				OperandNodeData operanddata = new OperandNodeData();
				// The path is relative to the triple, so the operator is the text of its first
				// boolean/value element.
				NodeList onodes = xPathQuery("boolean/value",xml);
				operanddata.setOperand(getOperand(onodes.item(0).getTextContent()));
				
				data = operanddata;
				break;
			case SEARCHCLAUSE:
				SearchClauseNodeData searchdata = new SearchClauseNodeData();
				
				// The star selects every element child; a repeated index, relation or term
				// overwrites the earlier one.
				NodeList snodes = xPathQuery("*",xml);
				for(int i=0;i<snodes.getLength();i++) {
					if(snodes.item(i).getNodeName().equalsIgnoreCase("index")) {
						searchdata.setIndex(snodes.item(i).getTextContent());
					} else if(snodes.item(i).getNodeName().equalsIgnoreCase("relation")) {
						searchdata.setRelation(getRelation(xPathQuery("value",snodes.item(i)).item(0).getTextContent()));
					} else if(snodes.item(i).getNodeName().equalsIgnoreCase("term")) {
						searchdata.setTerm(snodes.item(i).getTextContent());
					}
				}
				data = searchdata;
				break;
			default:
				break;
			}
		}
	}
	
	private NodeDataType getDataType(Node xml) {
		if(xml!=null) {
			if(xml.getNodeName().equalsIgnoreCase("triple")) {
				return NodeDataType.OPERAND;
			} else if (xml.getNodeName().equalsIgnoreCase("searchClause")) {
				return NodeDataType.SEARCHCLAUSE;
			}
			return null;
		}
		return null;
	}

	private NodeList xPathQuery(String query, Node xml) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
		   // A fresh XPath object is made per call; a compile failure prints the trace and yields
		   // null.
		   XPathExpression expr = xpath.compile(query);
		   return (NodeList) expr.evaluate(xml, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private CQLRelation getRelation(String relation) {
		// Matching is exact apart from case, so any other text becomes INVALID, which
		// SearchClauseNodeData searches like equality.
		if(relation.equalsIgnoreCase("=")) {
			return CQLRelation.EQUALS;
		} else if (relation.equalsIgnoreCase(">=")) {
			return CQLRelation.EQUALSORGREATER;
		} else if (relation.equalsIgnoreCase("<=")) {
			return CQLRelation.EQUALSORLESS;
		} else if (relation.equalsIgnoreCase("<>")) {
			return CQLRelation.ISNOT;
		} else if (relation.equalsIgnoreCase(">")) {
			return CQLRelation.GREATERTHAN;
		} else if (relation.equalsIgnoreCase("<")) {
			return CQLRelation.LESSTHAN;
		}
		return CQLRelation.INVALID;
	}
	
	private CQLOperand getOperand(String operand) {
		// An unrecognised operator becomes INVALID, for which OperandNodeData builds no pattern.
		if (operand.equalsIgnoreCase("or")) {
			return CQLOperand.OR;
		} else if (operand.equalsIgnoreCase("and")) {
			return CQLOperand.AND;
		} else if (operand.equalsIgnoreCase("not")) {
			return CQLOperand.NOT;
		} else if (operand.equalsIgnoreCase("prox")) {
			return CQLOperand.PROX;
		}
		return CQLOperand.INVALID;
	}
}
