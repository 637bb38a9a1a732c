package com.ixvalio.stamp4j.dictionary;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"contents",
		"fields"
})
@XmlRootElement(name = "content")
public class Content {

	// Nested content elements. A content may hold further contents, so the tree has no fixed
	// depth.
	@XmlElement(name = "content")
	protected List<Content> contents;
	// Only the fields directly inside this content. Fields deeper down are reached through
	// contents.
	@XmlElement(name = "field")
	protected List<Content.Field> fields;
	@XmlAttribute(name = "name")
	protected String name;
	// Boxed, so an absent mandatory attribute stays null instead of becoming false.
	@XmlAttribute(name = "mandatory")
	protected Boolean mandatory;

	/**
	 * Gets the value of the contents property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the contents property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getContents().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Content }
	 * 
	 * 
	 */
	public List<Content> getContents() {
		// Created on first access, so callers never get null when the XML had no content children.
		// The list returned is the live one, not a copy.
		if (contents == null) {
			contents = new ArrayList<Content>();
		}
		return this.contents;
	}

	/**
	 * Gets the value of the fields property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the fields property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFields().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Content.Field }
	 * 
	 * 
	 */
	public List<Content.Field> getFields() {
		// Created on first access, like contents, so an element without field children yields an
		// empty live list.
		if (fields == null) {
			fields = new ArrayList<Content.Field>();
		}
		return this.fields;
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
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the mandatory property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isMandatory() {
		return mandatory;
	}

	/**
	 * Sets the value of the mandatory property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setMandatory(final Boolean value) {
		this.mandatory = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Field {

		/**
		 * This nested Field is a reference inside a content and keeps only name and mandatory. The
		 * top-level Field type is separate.
		 */
		@XmlAttribute(name = "name")
		protected String name;
		/**
		 * Null when the attribute is absent, and nothing here turns that into true or false.
		 */
		@XmlAttribute(name = "mandatory")
		protected Boolean mandatory;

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
		 * Gets the value of the mandatory property.
		 * 
		 * @return possible object is {@link Boolean }
		 * 
		 */
		public Boolean isMandatory() {
			return mandatory;
		}

		/**
		 * Sets the value of the mandatory property.
		 * 
		 * @param value
		 *            allowed object is {@link Boolean }
		 * 
		 */
		public void setMandatory(final Boolean value) {
			this.mandatory = value;
		}

	}

}
