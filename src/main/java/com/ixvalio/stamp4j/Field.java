package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteUtil;

/**
 * It is responsible for holding a message field's index, identifier and value. The identifier and value are both represented in byte
 * array and String values. The String values are only evaluated upon request and cached for future use.
 */
public class Field {

	/**
	 * Common not index value
	 */
	public static final int NO_INDEX = -1;

	/**
	 * A field index not used value
	 */
	public static final int NOT_USED_FIELD_INDEX = -2;

	/**
	 * Stays NO_INDEX (-1) unless an index is given, which marks a field outside a repeating group.
	 */
	private int index = NO_INDEX;

	/**
	 * Field ID buffer, replaced by a larger one for a longer identifier
	 */
	private byte[] byteIdentifier = new byte[100];

	/**
	 * Field ID size
	 */
	private int sizeIdentifier = 0;

	/**
	 * Field ID as String, cached
	 */
	private String identifier;

	/**
	 * Field value buffer, replaced by a larger one for a longer value
	 */
	private byte[] byteValue = new byte[100];

	/**
	 * Field value size
	 */
	private int sizeValue = 0;

	/**
	 * Field value as String, cached
	 */
	private String value;

	/**
	 * @param fieldIdentifier
	 *            the identifier of the field
	 * @param fieldIdentifierIndex
	 *            the index of the field
	 */
	public Field(String fieldIdentifier, int fieldIdentifierIndex) {
		setIdentifier(fieldIdentifier);
		// The index is set after the identifier; setIdentifier does not touch the index.
		index = fieldIdentifierIndex;
	}

	/**
	 * The index is {@link #NO_INDEX}.
	 * 
	 * @param fieldIdentifier
	 *            the field Identifier
	 */
	public Field(String fieldIdentifier) {
		setIdentifier(fieldIdentifier);
	}

	public Field() {
	}

	/**
	 * @return the index for repeating group, otherwise {@link #NO_INDEX}
	 */
	public int getIndex() {
		return index;
	}

	public void setIndex(int fieldIdentifierIndex) {
		this.index = fieldIdentifierIndex;
	}

	/**
	 * @return the field value buffer
	 */
	public byte[] getValueAsByte() {
		return byteValue;
	}

	/**
	 * Call this before writing raw bytes into the value buffer: it makes the buffer hold at least
	 * size bytes. It clears the cached String, so the next getValue() decodes the new bytes.
	 */
	public void setSizeValue(int size) {
		if (size > byteValue.length) {
			byteValue = new byte[size];
		}
		this.sizeValue = size;
		this.value = null;
	}

	/**
	 * The size of the field value
	 * 
	 * @return the value size
	 */
	public int getSizeValue() {
		return sizeValue;
	}

	/**
	 * Value of the field as String, decoded from the buffer on first call and cached.
	 * 
	 * @return the field value
	 */
	public String getValue() {
		if (value != null) {
			return value;
		}
		// A size of 0 makes getValue() return null, so an empty value reads as null, not as "".
		if (sizeValue == 0) {
			return null;
		}
		value = ByteUtil.getString(byteValue, sizeValue);
		return value;
	}

	public void setValue(String value) {
		setSizeValue(value == null ? 0 : value.length());
		this.value = value;
		if (value != null) {
			sizeValue = ByteUtil.getBytes(value, byteValue);
		}
	}

	/**
	 * @return the field ID buffer
	 */
	public byte[] getIdentifierAsByte() {
		return byteIdentifier;
	}

	/**
	 * Call this before writing raw bytes into the identifier buffer: it makes the buffer hold at
	 * least size bytes. It clears the cached identifier so the next read decodes again.
	 */
	public void setSizeIdentifier(int size) {
		if (size > byteIdentifier.length) {
			byteIdentifier = new byte[size];
		}
		this.sizeIdentifier = size;
		this.identifier = null;
	}

	public int getSizeIdentifier() {
		return sizeIdentifier;
	}

	public String getIdentifier() {
		if (identifier != null) {
			return identifier;
		}
		if (sizeIdentifier == 0) {
			return null;
		}
		identifier = ByteUtil.getString(byteIdentifier, sizeIdentifier);
		return identifier;
	}

	public void setIdentifier(String value) {
		setSizeIdentifier(value == null ? 0 : value.length());
		identifier = value;
		if (value != null) {
			sizeIdentifier = ByteUtil.getBytes(value, byteIdentifier);
		}
	}

	@Override
	public String toString() {
		// Reads the cached Strings directly, so a field filled only through its byte buffers
		// prints null until getIdentifier() or getValue() has been called.
		return "Field[Identifier=" + identifier + ", Index=" + index + ", Value=" + value + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the getters, not the cached fields, so a field filled from bytes and one set from
		// Strings with the same content hash alike.
		result = prime * result + ((getIdentifier() == null) ? 0 : getIdentifier().hashCode());
		result = prime * result + index;
		result = prime * result + ((getValue() == null) ? 0 : getValue().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Field other = (Field) obj;
		// The comparison is done on the decoded identifier and value, never on the byte buffers,
		// so bytes beyond the current size play no part.
		if (getIdentifier() == null) {
			if (other.getIdentifier() != null) {
				return false;
			}
		} else if (!getIdentifier().equals(other.getIdentifier())) {
			return false;
		}
		if (index != other.index) {
			return false;
		}
		if (getValue() == null) {
			if (other.getValue() != null) {
				return false;
			}
		} else if (!getValue().equals(other.getValue())) {
			return false;
		}
		return true;
	}

	@Override
	protected Field clone() {
		// The copy is rebuilt from the decoded Strings, so it gets its own buffers and shares no
		// byte array with this field.
		Field field = new Field();
		field.setIdentifier(getIdentifier());
		field.setIndex(index);
		field.setValue(getValue());
		return field;
	}
}
