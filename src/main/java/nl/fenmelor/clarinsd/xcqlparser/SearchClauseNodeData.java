/*
 * Holds the index, term and relation of one leaf clause and turns it into a BlackLab pattern: the
 * index picks the property searched, and the words of the term become a sequence of word patterns.
 */
package nl.fenmelor.clarinsd.xcqlparser;

import nl.fenmelor.blacklab.search.TextPattern;
import nl.fenmelor.blacklab.search.TextPatternProperty;
import nl.fenmelor.blacklab.search.TextPatternSimple;
import nl.fenmelor.blacklab.search.TextPatternWildcard;
import nl.fenmelor.blacklab.search.sequences.TextPatternSequence;

public class SearchClauseNodeData implements NodeData {
	private String index;
	private String term;
	private CQLRelation relation;
	
	@Override
	public NodeDataType getType() {
		return NodeDataType.SEARCHCLAUSE;
	}
	
	public void setIndex(String argIndex) {
		index = argIndex;
	}
	
	public void setTerm(String argTerm) {
		term = argTerm;
	}
	
	public void setRelation(CQLRelation argRelation) {
		relation = argRelation;
	}
	
	public String getIndex() {
		return index;
	}
	
	public String getTerm() {
		return term;
	}
	
	public CQLRelation getRelation() {
		return relation;
	}

	public TextPattern getTextPattern() {
		TextPattern searchPattern = null;
		// Only equality is searched: a comparison or not-equal gives no pattern, as NOT and PROX do.
		if (relation != null && relation != CQLRelation.EQUALS && relation != CQLRelation.INVALID)
			return null;
		// A missing relation (null) passes the check above and is searched as equality, as is
		// INVALID.
		String term = this.getTerm();
		// Just in case there is padding whitespace
		term = term.trim();
		if(term.contains(" ")) {
			// The term contains spaces, perfect case for a sequence search.
			String[] parts = term.split(" +");
			TextPattern[] patterns = new TextPattern[parts.length];
			for(int i=0;i<parts.length;i++) {
				patterns[i] = makePattern(parts[i]);
			}
			
			searchPattern = new TextPatternSequence(patterns);
		} else {
			searchPattern = makePattern(term);
		}
		
		return searchPattern;
	}
	
	private TextPattern makePattern(String term) {
		TextPattern searchPattern = null;
		// Index names are compared ignoring case; for the function index, brackets and colons are
		// rewritten, so f[a:b] becomes f(a=b).
		if(this.getIndex().equalsIgnoreCase("function")) {
			term = term.replaceAll("\\[", "(");
			term = term.replaceAll("\\]", ")");
			term = term.replaceAll("\\:", "=");
		}
		
		// Any asterisk in the word switches to a wildcard pattern.
		if (term.contains("*")) {
			searchPattern = new TextPatternWildcard(term);
		} else {
			searchPattern = new TextPatternSimple(term);
		}
		
		// Indexes other than type, function and content fall back to the headword property.
		String attribute = "headword";
		if (this.getIndex().equalsIgnoreCase("type")) {
			attribute = "type";
		} else if (this.getIndex().equalsIgnoreCase("function")) {
			attribute = "function";
		} else if(this.getIndex().equalsIgnoreCase("content")) {
			// The 'content' index uses the pattern without a property wrapper.
			return searchPattern; 
		} 

		return new TextPatternProperty(attribute, searchPattern);
	}
}
