/*
 * Keeps fields in two views that addField fills together. The first maps each identifier, in
 * first-add order, to a TreeMap of that identifier's fields keyed by index. The second is a
 * TreeMap from index to the fields carrying that index, in add order. Lookups by identifier use
 * the first view, and walks grouped by ascending index use the second. Non-repeated fields are
 * stored under Field.NO_INDEX, and recycle empties both views so the set can be reused.
 */
package com.ixvalio.stamp4j;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FieldSet implements AbstractFieldSet<Field> {
	/**
	 * Fields stored by field identification and positions
	 */
	protected final LinkedHashMap<String, Map<Integer, Field>> fieldsByIdentifier = new LinkedHashMap<String, Map<Integer, Field>>();
	/**
	 * Index view: for each index, every field added with it, in add order; the TreeMap keeps the
	 * indexes sorted.
	 */
	protected final TreeMap<Integer, List<Field>> fieldsListByIndex = new TreeMap<Integer, List<Field>>();

	public void addField(Field field) {
		Map<Integer, Field> fieldsForIdentifier = fieldsByIdentifier.get(field
				.getIdentifier());
		if (fieldsForIdentifier == null) {
			// A TreeMap per identifier, so getFieldsByIdentifier yields that identifier's fields
			// by ascending index: indexes added as 2, 0, 1 come back as 0, 1, 2.
			fieldsForIdentifier = new TreeMap<Integer, Field>();
			fieldsByIdentifier.put(field.getIdentifier(), fieldsForIdentifier);
		}

		fieldsForIdentifier.put(field.getIndex(), field);

		List<Field> fieldsList = fieldsListByIndex
				.get(field.getIndex());
		if (fieldsList == null) {
			fieldsList = new LinkedList<Field>();
			fieldsListByIndex.put(field.getIndex(), fieldsList);
		}

		fieldsList.add(field);
		
	}

	/**
	 * Returns null, not an empty collection, for an unknown identifier; otherwise returns the live
	 * values view of the per-identifier map.
	 */
	public Collection<Field> getFieldsByIdentifier(String fieldIdentifier) {
		Map<Integer, Field> fieldsForIdentifier = fieldsByIdentifier
				.get(fieldIdentifier);
		if (fieldsForIdentifier != null) {
			return fieldsForIdentifier.values();
		}
		return null;
	}

	@Override
	public Set<String> getFieldIdentifiers() {
		return fieldsByIdentifier.keySet();
	}

	/**
	 * Live key set of the index view, in ascending order.
	 */
	public Set<Integer> getFieldsIndexs() {
		return fieldsListByIndex.keySet();
	}

	/**
	 * Null when no field was added with this index.
	 */
	public List<Field> getFieldsListByIndex(int index) {
		return fieldsListByIndex.get(index);		
	}

	/**
	 * Null both when the identifier is unknown and when it has no field at this position.
	 */
	public Field getField(String fieldIdentifier, int position) {
		Map<Integer, Field> fieldsForIdentifier = fieldsByIdentifier
				.get(fieldIdentifier);
		if (fieldsForIdentifier != null) {
			return fieldsForIdentifier.get(position);
		}
		return null;
	}

	@Override
	public Field getField(String fieldIdentifier) {
		Map<Integer, Field> fieldsForIdentifier = fieldsByIdentifier
				.get(fieldIdentifier);
		if (fieldsForIdentifier != null) {
			// -1 is the index of a non-repeated field
			return fieldsForIdentifier.get(Field.NO_INDEX);
		}
		return null;
	}

	@Override
	public Field getField(Dictionary.FieldDesc fieldDesc) {
		// Goes through the non-repeated lookup, so fields with an index are not reached this way.
		return getField(fieldDesc.getIdentifier());
	}

	/**
	 * Deep copy: each Field is cloned. The identifiers are entered first, so the copy keeps their
	 * order, then the fields are added again index by index, so both views match this set's.
	 */
	@Override
	public FieldSet clone() {
		FieldSet fieldSet = new FieldSet();
		for (String fieldIdentifier : fieldsByIdentifier.keySet()) {
			fieldSet.fieldsByIdentifier.put(fieldIdentifier, new TreeMap<Integer, Field>());
		}
		for (List<Field> fieldsList : fieldsListByIndex.values()) {
			for (Field field : fieldsList) {
				fieldSet.addField(field.clone());
			}
		}
		return fieldSet;
	}

	/**
	 * Writes identifier=value| for each field, by identifier in first-add order and by index
	 * within it; the index is not written, so two fields "55" at indexes 0 and 1 give
	 * "55=A|55=B|".
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();

		for (Map.Entry<String, Map<Integer, Field>> entry : fieldsByIdentifier
				.entrySet()) {
			Map<Integer, Field> fieldsForIdentifier = entry.getValue();
			for (Map.Entry<Integer, Field> entry2 : fieldsForIdentifier
					.entrySet()) {
				builder.append(entry2.getValue().getIdentifier() + "="
						+ entry2.getValue().getValue() + "|");
			}
		}
		return builder.toString();
	}


	/**
	 * Key sets obtained earlier from getFieldIdentifiers or getFieldsIndexs are views, so they
	 * also show as empty after this.
	 */
	public void recycle() {
		fieldsByIdentifier.clear();
		fieldsListByIndex.clear();
	}
}
