/*
 * Common view of a parse-tree node: its kind and its BlackLab pattern.
 */
package nl.fenmelor.clarinsd.xcqlparser;

import nl.fenmelor.blacklab.search.TextPattern;

public interface NodeData {
	public NodeDataType getType();
	public TextPattern getTextPattern();
}
