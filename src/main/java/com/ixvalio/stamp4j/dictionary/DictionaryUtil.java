/*
 * Reads a dictionary spec with JAXB and lists every distinct field name used by its messages. main
 * unmarshals the file, collectFieldsInMessages walks each message's content tree, and the result
 * is printed as one template field element per name. The walk recurses through nested content, so
 * fields at any depth end up in one name-keyed map.
 */
package com.ixvalio.stamp4j.dictionary;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class DictionaryUtil {

	public static void main(final String[] args) throws JAXBException {
		final JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class);

		final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		// The path is relative to the working directory, unlike the classpath lookups elsewhere in
		// this package.
		Dictionary dictionary = (Dictionary) unmarshaller.unmarshal(new File("spec/stamp-spec.xml"));

		sendXmlFieldDescTosysout(dictionary);
	}

	private static void sendXmlFieldDescTosysout(final Dictionary pDic) {
		final Collection<Content.Field> values = collectFieldsInMessages(pDic).values();
		System.out.println("Nb fields = " + values.size());
		for (final Content.Field field : values) {
			// For a field named price this prints <field name="price" id="" format=""/>, with id
			// and format left empty.
			System.out.println("<field name=\"" + field.getName() + "\" id=\"\" format=\"\"/>");
		}
	}

	public static Map<String, Content.Field> collectFieldsInMessages(final Dictionary pDic) {
		// A TreeMap keeps the names sorted, and a repeated name keeps the last field seen.
		final Map<String, Content.Field> res = new TreeMap<String, Content.Field>();
		final Messages messages = pDic.getMessages();
		for (final Message message : messages.getMessages()) {
			collectFieldsInMessage(res, message);
		}
        return res;
	}

	private static void collectFieldsInMessage(final Map<String, Content.Field> fieldsToFill, final Message message) {
		System.out.println(">>>> jdoe [DictionaryUtil.collectFieldsInMessage]" + message.getName());
		for (final Content content : message.getContents()) {
			collectFieldsInContent(fieldsToFill, content);
		}
	}

	private static void collectFieldsInContent(final Map<String, Content.Field> fieldsToFill, final Content content) {
		System.out.println(">>>> jdoe [DictionaryUtil.collectFieldsInContent]" + content.getName());
		for (final Content.Field field : content.getFields()) {
			fieldsToFill.put(field.getName(), field);
		}
		for (final Content contentChild : content.getContents()) {
			collectFieldsInContent(fieldsToFill, contentChild);
		}
	}

}
