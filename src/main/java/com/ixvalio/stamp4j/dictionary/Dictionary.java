package com.ixvalio.stamp4j.dictionary;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"fields",
	"messages"
})
@XmlRootElement(name = "dictionary")
public class Dictionary {

	// Has no annotation, so with field access it maps to an element named after the Java field.
	// propOrder puts it before messages.
	protected Fields fields;
	protected Messages messages;
	// Attributes are null when absent from the document.
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "version")
	protected String version;

	/**
	 * Gets the value of the fields property.
	 * 
	 * @return possible object is {@link Fields }
	 * 
	 */
	public Fields getFields() {
		// Null when the document has no fields element. The readers in this package call
		// getFields() on the result directly, so they need it present.
		return fields;
	}

	/**
	 * Sets the value of the fields property.
	 * 
	 * @param value
	 *            allowed object is {@link Fields }
	 * 
	 */
	public void setFields(final Fields value) {
		this.fields = value;
	}

	/**
	 * Gets the value of the messages property.
	 * 
	 * @return possible object is {@link Messages }
	 * 
	 */
	public Messages getMessages() {
		return messages;
	}

	/**
	 * Sets the value of the messages property.
	 * 
	 * @param value
	 *            allowed object is {@link Messages }
	 * 
	 */
	public void setMessages(final Messages value) {
		this.messages = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(final String value) {
		this.version = value;
	}

}
