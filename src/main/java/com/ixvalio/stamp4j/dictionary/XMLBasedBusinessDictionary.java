/*
 * Loads the stamp-spec.xml dictionary from the classpath and fills the inherited
 * BusinessDictionary by registering one field description per spec field. load returns true only
 * if unmarshalling, registration and closing the stream all finish without an error.
 */
package com.ixvalio.stamp4j.dictionary;

import com.ixvalio.stamp4j.BusinessDictionary;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XMLBasedBusinessDictionary extends BusinessDictionary {

    private static Logger log = LoggerFactory.getLogger(XMLBasedBusinessDictionary.class);

    /**
     * The name is fixed; no constructor or setter changes it.
     */
    private final String fileName = "stamp-spec.xml";

    public XMLBasedBusinessDictionary() {
    }

    @Override
    public boolean load() {
        // Looked up from the classpath root. When the resource is absent the stream is null, and
        // unmarshal throws IllegalArgumentException, which is logged like a JAXBException.
        try (InputStream stream = getClass().getClassLoader().getResourceAsStream(fileName)) {
            JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class);

            final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

            Dictionary dictionary = (Dictionary) unmarshaller.unmarshal(stream);

            // Only the name and id are kept; the description, format and possible values are
            // passed as null.
            for (Field field : dictionary.getFields().getFields()) {
                registerFieldDesc(new com.ixvalio.stamp4j.Dictionary.FieldDesc(
                        field.getName(), field.getId(), null, null, null, null));
            }
        } catch (JAXBException | IOException | IllegalArgumentException e) {
            log.error("Error loading XMLBasedBusinessDictionary from " + fileName, e);
            return false;
        }
        return true;
    }
}
