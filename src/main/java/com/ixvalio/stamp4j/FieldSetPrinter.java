/*
 * Renders a FieldSet as readable text. print walks the identifiers in the set's order and each
 * identifier's fields by index, and printField writes the name, then ".index" for repeated fields,
 * then '=' and the value. The name comes from the Dictionary when one was given and it knows the
 * identifier; otherwise the raw identifier is written.
 */
package com.ixvalio.stamp4j;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class FieldSetPrinter {
	private static final char EQUAL_CHAR = '=';
	private static final char DOT_CHAR = '.';
	
	private final Dictionary dictionary;

	public FieldSetPrinter(Dictionary dictionary) {
		this.dictionary = dictionary;
	}

	public void print(FieldSet fieldSet, StringBuilder sb) {
		Set<String> identifiers = fieldSet.getFieldIdentifiers();
		for (Iterator<String> iterator = identifiers.iterator(); iterator
				.hasNext();) {
			String fieldIdentifier = iterator.next();
			// all fields for this identifier, whatever their index
			Collection<Field> fieldsForIdentifier = fieldSet
					.getFieldsByIdentifier(fieldIdentifier);
			// Not null here, because the identifier came from the set's own keys.
			for (Field field : fieldsForIdentifier) {
				printField(field, sb);
				// A separator follows every field, the last included, so two fields print as
				// "Side=1, Qty=5, ".
				sb.append(", ");
			}
		}
	}

	private void printField(Field field, StringBuilder sb) {
		// look up field for filling name
		Dictionary.FieldDesc fieldDesc = null;
		if (dictionary != null)
			fieldDesc = dictionary.getFieldDesc(String.valueOf(field
					.getIdentifier()));
		if (fieldDesc != null)
			sb.append(fieldDesc.getName());
		else
			sb.append(field.getIdentifier());
		// add index if the field is repeated
		if (field.getIndex() != Field.NO_INDEX) {
			sb.append(DOT_CHAR);
			sb.append(field.getIndex());
		}
		sb.append(EQUAL_CHAR);
		sb.append(field.getValue());
	}

	
}
