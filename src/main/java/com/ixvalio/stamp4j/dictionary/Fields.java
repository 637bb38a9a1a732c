package com.ixvalio.stamp4j.dictionary;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"fields"
})
@XmlRootElement(name = "fields")
public class Fields {

	@XmlElement(name = "field")
	protected List<Field> fields;

	/**
	 * Gets the value of the fields property: the live list, created on first access.
	 * 
	 */
	public List<Field> getFields() {
		if (fields == null) {
			fields = new ArrayList<Field>();
		}
		return this.fields;
	}

}
