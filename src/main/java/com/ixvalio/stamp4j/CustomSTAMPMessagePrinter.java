package com.ixvalio.stamp4j;

import com.ixvalio.stamp4j.STAMPConstants.STAMPVersionNumber;
import com.ixvalio.stamp4j.dictionary.stamp40.STAMPBusinessContentDictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom message printer which handles mainly non business messages.<br>
 * <br>
 * <br>
 * In case of business messages you have to set {@link BusinessContentPrinter} calling
 * {@link #setBusinessContentPrinter(BusinessContentPrinter messageDictionary)} <br>
 */
public class CustomSTAMPMessagePrinter extends STAMPMessagePrinter {
	/**
	 * One instance per version number, stored in a static map to allow reuse.
	 */
	private static final Map<STAMPVersionNumber, CustomSTAMPMessagePrinter> messagePrinters = new HashMap<STAMPVersionNumber, CustomSTAMPMessagePrinter>();

	/**
	 * Use {@link #getInstance(STAMPVersionNumber)}. You have to know that instances are reused.
	 */
	private CustomSTAMPMessagePrinter(STAMPControlDictionary controlDictionary) {
		// The control dictionary is passed to the parent printer; the business content printer is
		// set separately after construction.
		super(controlDictionary);
	}

	/**
	 * Builds a printer for this version and registers it in the shared map, replacing any entry
	 * already there.
	 */
	private static void buildMessagePrinter(STAMPVersionNumber versionNumber) {
		BusinessDictionary dictionary = null;

		switch (versionNumber) {
		case V_4_0:
			dictionary = new STAMPBusinessContentDictionary();
			break;
		case V_5_0:
			dictionary = new com.ixvalio.stamp4j.dictionary.stamp50.STAMPBusinessContentDictionary();
			break;
		default:
			break;
		}

		// Every version shares the single control dictionary instance; only the business
		// dictionary differs by version.
		CustomSTAMPMessagePrinter messagePrinter = new CustomSTAMPMessagePrinter(STAMPControlDictionary.instance);
		messagePrinter.setBusinessContentPrinter(new STAMPBusinessContentPrinter(dictionary));
		messagePrinters.put(versionNumber, messagePrinter);
	}

	/**
	 * Returns the reusable instance for the given version, building it on first use.
	 * 
	 * @param versionNumber
	 *            the version of the business messages dictionary to be used for human reading string creation or instance.
	 * @return the reusable instance
	 */
	public static synchronized CustomSTAMPMessagePrinter getInstance(STAMPVersionNumber versionNumber) {
		// The printer is built only on the first request for a version; every later call returns
		// the same shared instance.
		if (messagePrinters.get(versionNumber) == null) {
			buildMessagePrinter(versionNumber);
		}
		return messagePrinters.get(versionNumber);
	}

	/**
	 * Prints the message into a new String.
	 * 
	 * @param message
	 *            the message to print
	 * @return a String that is human readable
	 */
	public String readableMessage(Msg message) {
		StringBuilder sb = new StringBuilder();
		// Builds the output in a fresh builder on every call, so no text is kept between calls.
		print(message, sb);
		return sb.toString();
	}

	/**
	 * Business content printing is not supported here.
	 * 
	 * @return always an empty String
	 */
	public String readableBusinessContentMessage(Msg message) {
		return "";
	}
}
