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
	"contents"
})
@XmlRootElement(name = "message")
public class Message {

	// Each content element becomes a Content, which can itself nest contents and fields.
	@XmlElement(name = "content")
	protected List<Content> contents;
	@XmlAttribute(name = "name")
	protected String name;
	// The XML attribute is session-type. A hyphen can't appear in a Java name, so the field is
	// sessionType.
	@XmlAttribute(name = "session-type")
	protected String sessionType;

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
		// Created on first access, so a message without content children yields an empty live
		// list, never null.
		if (contents == null) {
			contents = new ArrayList<Content>();
		}
		return this.contents;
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
	 * Gets the value of the sessionType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSessionType() {
		return sessionType;
	}

	/**
	 * Sets the value of the sessionType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSessionType(final String value) {
		this.sessionType = value;
	}

}
