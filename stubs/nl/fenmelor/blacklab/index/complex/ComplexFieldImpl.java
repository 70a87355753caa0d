// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.index.complex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

/**
 * A complex field whose properties are each indexed as one token a word, in word order, so that
 * positions agree across them. The main property's fields keep the words' character offsets in
 * their term vectors.
 */
public class ComplexFieldImpl implements ComplexField {
	/** A property's filters, alternatives and values for the current document. */
	private static class Property {
		TokenFilterAdder filterAdder;

		List<String> alternatives = new ArrayList<String>();

		List<String> values = new ArrayList<String>();
	}

	/** The values as tokens, with their offsets where they are given. */
	private static final class ValuesTokenStream extends TokenStream {
		private CharTermAttribute termAtt = addAttribute(CharTermAttribute.class);

		private OffsetAttribute offsetAtt = addAttribute(OffsetAttribute.class);

		private List<String> values;

		private List<Integer> starts, ends;

		private int next = 0;

		ValuesTokenStream(List<String> values, List<Integer> starts, List<Integer> ends) {
			this.values = values;
			this.starts = starts;
			this.ends = ends;
		}

		@Override
		public boolean incrementToken() {
			if (next >= values.size())
				return false;
			clearAttributes();
			termAtt.setEmpty().append(values.get(next));
			if (starts != null)
				offsetAtt.setOffset(starts.get(next), ends.get(next));
			next++;
			return true;
		}

		@Override
		public void reset() {
			next = 0;
		}
	}

	private String name;

	/** The properties by name, the main one under null. */
	private Map<String, Property> properties = new LinkedHashMap<String, Property>();

	private List<Integer> startChars = new ArrayList<Integer>();

	private List<Integer> endChars = new ArrayList<Integer>();

	/**
	 * @param name the field's name
	 * @param filterAdder the filters of the main property's default alternative
	 */
	public ComplexFieldImpl(String name, TokenFilterAdder filterAdder) {
		this.name = name;
		addProperty(null, filterAdder);
	}

	@Override
	public void addAlternative(String alternative) {
		addPropertyAlternative(null, alternative);
	}

	@Override
	public void addProperty(String name, TokenFilterAdder filterAdder) {
		Property property = new Property();
		property.filterAdder = filterAdder;
		properties.put(name, property);
	}

	@Override
	public void addProperty(String name) {
		addProperty(name, null);
	}

	@Override
	public void addPropertyAlternative(String property, String alternative) {
		properties.get(property).alternatives.add(alternative);
	}

	@Override
	public void addValue(String value) {
		addPropertyValue(null, value);
	}

	@Override
	public void addPropertyValue(String property, String value) {
		properties.get(property).values.add(value);
	}

	@Override
	public void addStartChar(int startChar) {
		startChars.add(startChar);
	}

	@Override
	public void addEndChar(int endChar) {
		endChars.add(endChar);
	}

	@Override
	public void addToLuceneDoc(Document doc) {
		for (Map.Entry<String, Property> entry : properties.entrySet()) {
			Property property = entry.getValue();
			boolean main = entry.getKey() == null;
			List<String> alternatives = new ArrayList<String>(property.alternatives);
			alternatives.add(0, null);
			for (String alternative : alternatives) {
				TokenStream stream = new ValuesTokenStream(property.values, main ? startChars : null, main ? endChars : null);
				if (alternative == null && property.filterAdder != null)
					stream = property.filterAdder.addFilters(stream);
				doc.add(new Field(ComplexFieldUtil.fieldName(name, entry.getKey(), alternative), stream,
						main ? Field.TermVector.WITH_POSITIONS_OFFSETS : Field.TermVector.NO));
			}
		}
	}

	@Override
	public void clear() {
		for (Property property : properties.values())
			property.values.clear();
		startChars.clear();
		endChars.clear();
	}
}
