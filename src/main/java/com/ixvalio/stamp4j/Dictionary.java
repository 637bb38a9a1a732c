package com.ixvalio.stamp4j;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dictionary superclass gives you the possibility to structure a Dictionary of field descriptions, registered in {@link #load()}.
 */
public abstract class Dictionary {

	/**
	 * Format of a field, described by a pattern.
	 */
	public static class Format {
		private final String pattern;

		public String getPattern() {
			return pattern;
		}

		/**
		 * Use {@link #FORMAT_NONE} if no format is needed.
		 * 
		 * @param pattern
		 *            a string where you know where meaning is
		 */
		public Format(String pattern) {
			this.pattern = pattern;
		}

	}

	/**
	 * Field description, refers to one {@link Format}. {@link #FORMAT_NONE} can be used when there is no format.
	 */
	public static class FieldDesc {
		private final String name;

		/**
		 * string short description to field, not used
		 */
		private final String description;

		/**
		 * identifier (must be unique in dictionary & dictionary scope)
		 */
		private final String identifier;

		/**
		 * format of that specific dictionary
		 */
		private final Format format;

		/**
		 * String representation of default value
		 */
		private final String defaultValue;

		/**
		 * list of recognized values (can be used for application enum purpose)
		 */
		private final String[] possibleValues;

		public String getDescription() {
			return description;
		}

		public String getIdentifier() {
			return identifier;
		}

		public Format getFormat() {
			return format;
		}

		public String getDefaultValue() {
			return defaultValue;
		}

		public String[] getPossibleValues() {
			return possibleValues;
		}

		public String getName() {
			return name;
		}

		public FieldDesc(String name, String identifier, String description, Format format, String defaultValue,
				String[] possibleValues) {
			this.name = name;
			this.identifier = identifier;
			this.description = description;
			this.format = format;
			this.defaultValue = defaultValue;
			this.possibleValues = possibleValues;
		}
	}

	/**
	 * Empty format, can be use to have descriptors that don't have a format definition by default.
	 */
	public static final Format FORMAT_NONE = new Format("");

	/**
	 * Field descriptors indexed by identifier.
	 */
	private final Map<String, FieldDesc> fieldDescByIdentifier = new HashMap<String, Dictionary.FieldDesc>();

	private final Map<String, FieldDesc> fieldDescByName = new HashMap<String, Dictionary.FieldDesc>();

	private final List<FieldDesc> fields = new ArrayList<Dictionary.FieldDesc>();

	/**
	 * Automatically calls {@link #load()}.
	 */
	public Dictionary() {
		// load() runs inside the super constructor, before any subclass field initializers, so
		// load() must not depend on subclass instance fields. Its boolean result is ignored.
		load();
	}

	/**
	 * @param fieldIdentidier
	 *            the field identifier for which you want Description
	 * @return the found FieldDesc or null if not found
	 */
	public FieldDesc getFieldDesc(String fieldIdentidier) {
		return fieldDescByIdentifier.get(fieldIdentidier);
	}

	public FieldDesc getFieldDescByName(String name) {
		return fieldDescByName.get(name);
	}

	/**
	 * Register FieldDesc for this dictionary. Must be called in {@link #load()}.
	 * 
	 * @param fieldDesc
	 */
	protected void registerFieldDesc(FieldDesc fieldDesc) {
		// A duplicate identifier or name replaces the earlier entry in the lookup maps, but the
		// list keeps both descriptors.
		fields.add(fieldDesc);
		fieldDescByIdentifier.put(fieldDesc.getIdentifier(), fieldDesc);
		fieldDescByName.put(fieldDesc.getName(), fieldDesc);
	}

	/**
	 * @return all registered FieldDesc
	 */
	protected List<FieldDesc> getAllFieldDesc() {
		// Returns the internal list itself, so changes made by a caller change the dictionary.
		return fields;
	}

	/**
	 * In this method you have to call {@link #registerFieldDesc(FieldDesc)}.
	 * 
	 * @return true if load successes otherwise false
	 */
	public abstract boolean load();
}
