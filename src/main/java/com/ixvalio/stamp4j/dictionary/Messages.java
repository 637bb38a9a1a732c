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
	"messages"
})
@XmlRootElement(name = "messages")
public class Messages {

	@XmlElement(name = "message")
	protected List<Message> messages;

	/**
	 * Gets the value of the messages property: the live list, created on first access.
	 * 
	 */
	public List<Message> getMessages() {
		if (messages == null) {
			messages = new ArrayList<Message>();
		}
		return this.messages;
	}

}
