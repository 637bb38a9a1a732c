package com.ixvalio.stamp4j.dictionary;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * com.ixvalio.stamp4j.dictionary package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content.
 * The Java representation of XML content can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in
 * this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
	 * com.ixvalio.stamp4j.dictionary
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Content.Field }
	 * 
	 */
	public Content.Field createContentField() {
		// Content.Field is the reference nested inside content. Field, built below, is the
		// top-level definition.
		return new Content.Field();
	}

	/**
	 * Create an instance of {@link Field }
	 * 
	 */
	public Field createField() {
		// Top-level field definition, read by the generator and by XMLBasedBusinessDictionary.
		return new Field();
	}

	/**
	 * Create an instance of {@link Message }
	 * 
	 */
	public Message createMessage() {
		return new Message();
	}

	/**
	 * Create an instance of {@link Fields }
	 * 
	 */
	public Fields createFields() {
		return new Fields();
	}

	/**
	 * Create an instance of {@link Content }
	 * 
	 */
	public Content createContent() {
		return new Content();
	}

	/**
	 * Create an instance of {@link Messages }
	 * 
	 */
	public Messages createMessages() {
		return new Messages();
	}

	/**
	 * Create an instance of {@link Dictionary }
	 * 
	 */
	public Dictionary createDictionary() {
		// JAXBContext.newInstance(ObjectFactory.class) finds the bound classes through the return
		// types of these factory methods.
		return new Dictionary();
	}

}
