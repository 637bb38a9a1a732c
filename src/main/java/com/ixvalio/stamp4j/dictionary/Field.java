/*
 * Holds one field definition that JAXB reads from a field element. The five XML attributes go
 * straight into the protected fields, and there are no setters. The getters only return those
 * fields, and each gives null where its attribute was absent.
 */
package com.ixvalio.stamp4j.dictionary;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type: the top-level definition of a field inside fields.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "field")
public class Field {

	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "format")
	protected String format;
	// Possible values separated by '|'.
	@XmlAttribute(name = "values")
	protected String values;
	@XmlAttribute(name = "description")
	protected String description;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getFormat() {
		return format;
	}

	/**
	 * Gives the raw string with its '|' separators kept; splitting it is left to the caller.
	 */
	public String getValues() {
		return values;
	}

	public String getDescription() {
		return description;
	}

}
