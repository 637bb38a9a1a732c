/*
 * load must return true before generateDictionary runs, because generateDictionary reads the
 * unmarshalled dictionary without a null check. generateDictionary writes the package statement,
 * the class opening and one field declaration per spec field into the shared codewriter. For each
 * field with a values list it calls generateEnums, which builds and saves that enum right away
 * with its own CodeWriter. It then appends a load override that registers the fields in spec
 * order, and saves the class. main runs these steps from five command-line arguments.
 */
package com.ixvalio.stamp4j.dictionary;

import com.ixvalio.generator.CodeWriter;
import com.ixvalio.generator.GeneratorHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Generates, from the fields listed in an XML spec file, a class that declares and registers one
 * FieldDesc per field, plus an enum for each field that has a list of possible values.
 */
public class STAMPBusinessContentGenerator {

	private final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Resolved as a classpath resource; the constructor always replaces this default.
	 */
	private String sourceFile = "stamp-spec.xml";

	private String rootOutputDir = "src-generated/";

	private JAXBContext jaxbContext;

	/**
	 * Stays null until load succeeds.
	 */
	private Dictionary dictionary;

	/**
	 * Holds only the main class text; each enum gets its own CodeWriter, so enum code never mixes
	 * into it.
	 */
	protected CodeWriter codewriter = new CodeWriter();

	/**
	 * Dotted form goes into package statements; the slash form from
	 * getPackageWithDirectorySeparator builds output paths.
	 */
	private final String packageName;

	/**
	 * Must be fully qualified: it is written into the extends clause and also loaded with
	 * Class.forName, so it has to be on the generator's own classpath.
	 */
	private final String parentClassName;

	/**
	 * Also the output file name, so it must be a valid Java identifier.
	 */
	private final String className;

	/**
	 * 
	 * @param sourceFile the spec file to use.
	 * @param rootOutputDir root folder where the generated source will be saved. It does not include the package.
	 * @param packageName applies to both enums and classes.
	 * @param className class name generated for the subclasses of BusinessContent
	 * @param superClassNameOfBusinessContentClass name of the parent class of the class being generated.
	 * The name have to be fully qualified.
	 */
	public STAMPBusinessContentGenerator(final String sourceFile, final String rootOutputDir, final String packageName,
			final String className, final String superClassNameOfBusinessContentClass) {
		this.sourceFile = sourceFile;
		this.packageName = packageName;
		this.parentClassName = superClassNameOfBusinessContentClass;
		this.rootOutputDir = rootOutputDir;
		this.className = className;
	}

	/**
	 * For example a.b.c becomes a/b/c.
	 */
	private String getPackageWithDirectorySeparator() {
		return packageName.replace('.', '/');
	}

	/**
	 * Returns false only on a JAXBException or an IOException. generateDictionary reads dictionary,
	 * so it needs a prior true result. A missing resource gives a null stream, which unmarshal rejects with
	 * IllegalArgumentException rather than returning false.
	 */
	public boolean load() {
		// The name is looked up from the classpath root, and try-with-resources closes the stream
		// once unmarshalling ends.
		try (final InputStream stream = getClass().getClassLoader().getResourceAsStream(sourceFile)) {
			this.jaxbContext = JAXBContext.newInstance(ObjectFactory.class);

			final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

			// The cast assumes the root element is dictionary; another root element gives a
			// ClassCastException.
			dictionary = (Dictionary) unmarshaller.unmarshal(stream);

		} catch (final JAXBException | IOException e) {
			log.error("Error loading STAMPBusinessContentGenerator from " + sourceFile, e);
			return false;
		}
		return true;
	}

	public void generateDictionary() {
		GeneratorHelper.createDirectoriesForPackage(rootOutputDir, "/" + getPackageWithDirectorySeparator() + "/", false);
		// The enums directory is created up front because generateEnums saves into it while the
		// field loop is running.
		GeneratorHelper.createDirectoriesForPackage(rootOutputDir, "/" + getPackageWithDirectorySeparator() + "/" + "enums/",
				false);
		generateHeaderPart(codewriter);
		generateBusinessContentFieldsHeader();

		final List<String> fieldsList = new ArrayList<String>();
		for (final Field field : dictionary.getFields().getFields()) {
			final String name = field.getName();
			final String id = field.getId();
			final String format = field.getFormat();
			final String values = field.getValues();
			final String description = field.getDescription();

			// A null format is concatenated as text, giving new Format("null").
			final String formatString = "new Format(" + "\"" + format + "\")";
			// A missing description becomes a bare null argument rather than a quoted string.
			final String descriptionString = description == null ? null : "\"" + description + "\"";
			final String possibleValues = getPossibleValues(values);

			final String formatFieldName = formatFieldName(name);
			// For name order-id, id 11, format int and no values or description this emits public
			// static FieldDesc order_id = new FieldDesc("order-id", "11", null, new Format("int"),
			// null, null); the fifth argument is always null.
			final String code = "public static FieldDesc " + formatFieldName + " = " + "new FieldDesc(" + "\"" + name + "\", "
					+ "\"" + id + "\", " + descriptionString + ", " + formatString + ", " + null + ", " + possibleValues
					+ ");";
			codewriter.indentBlock();

			if (description != null) {
				codewriter.addLine("/**");
				codewriter.addLine("* " + description);
				codewriter.addLine("*/");
			}

			codewriter.addLine(code);
			codewriter.addLine("");
			codewriter.unindentBlock();

			// Splits on the same delimiter as getPossibleValues, so the enum constants match the
			// possible values array.
			if (possibleValues != null) {
				generateEnums(name, values.split("\\|"));
			}
			// Keeps declaration order, so the generated load registers fields in spec order.
			fieldsList.add(formatFieldName);
		}

		codewriter.indentBlock();
		codewriter.addNewLine();
		codewriter.addLine("@Override");
		codewriter.addLine("public boolean load() {");
		codewriter.indentBlock();

		// super.load() is emitted only when the parent class is concrete.
		if (!isAbstractParentClass()) {
			codewriter.addLine("super.load();");
		}
		for (final String field : fieldsList) {
			codewriter.addLine("registerFieldDesc(" + field + ");");
		}

		codewriter.addLine("return true;");
		codewriter.unindentBlock();
		codewriter.addLine("}");
		codewriter.unindentBlock();
		codewriter.addNewLine();
		generateFooter(codewriter);

		// For example, root out, package a.b and class Fields give out/a/b/Fields.java.
		final String dir = rootOutputDir + "/" + this.getPackageWithDirectorySeparator() + "/";
		codewriter.saveToFile(dir + className + ".java");
	}

	private boolean isAbstractParentClass() {
		try {
			// A missing parent class becomes a RuntimeException that stops generation partway
			// through.
			final Class<?> parentClass = Class.forName(parentClassName);
			return Modifier.isAbstract(parentClass.getModifiers());
		} catch (final ClassNotFoundException e) {
			log.error("", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * For example BUY|SELL gives new String[] {"BUY", "SELL"}; the last element closes the brace
	 * instead of adding a comma, and a null input returns null, which the caller writes as a bare
	 * null.
	 */
	private String getPossibleValues(final String values) {
		if (values == null) {
			return null;
		}
		final String[] possibleValues = values.split("\\|");
		String ret = "new String[] {";
		for (int i = 0; i < possibleValues.length; i++) {
			if (i == possibleValues.length - 1) {
				ret = ret + "\"" + possibleValues[i] + "\"" + "}";
			} else {
				ret = ret + "\"" + possibleValues[i] + "\", ";
			}
		}
		return ret;
	}

	/**
	 * Only hyphens are replaced, for example order-id becomes order_id.
	 */
	private String formatFieldName(final String name) {
		return name.replace('-', '_');
	}

	private void generateBusinessContentFieldsHeader() {
		codewriter.addLine("package " + packageName + ";");
		codewriter.addLine("");
		codewriter.addLine("");
		// The class body is left open here; generateFooter closes it after the load override.
		codewriter.addLine("public class " + className + " extends " + parentClassName + " {");

		codewriter.addLine("");
	}

	private void generateFooter(final CodeWriter codewriter) {
		codewriter.addLine("}");
	}

	/**
	 * Takes the writer as a parameter so that the class and each enum get the same banner, stamped
	 * with the current time and the generator's class name.
	 */
	protected void generateHeaderPart(final CodeWriter codewriter) {
		codewriter.addLine("/*============================================================================");
		codewriter.addLine("*");
		codewriter.addLine("* Copyright (c) 2000-2008 Example Corp. All Rights Reserved.");
		codewriter.addLine("*");
		codewriter.addLine("* This software is the proprietary information of Example Corp");
		codewriter.addLine("* Use is subject to license terms. Duplication or distribution prohibited.");
		codewriter.addLine("*");
		codewriter.addLine("*============================================================================*/");
		codewriter.addNewLine();
		codewriter.addLine("/*");
		codewriter.addLine("*  - DON'T EDIT BY HAND");
		codewriter.addLine("* Generation Date: " + new Date().toString());
		codewriter.addLine("* Generated by: " + this.getClass().getName());
		codewriter.addLine("*/");
		codewriter.addNewLine();
	}

	/**
	 * Each constant name is the value upper-cased with hyphens turned to underscores, and it keeps
	 * the raw value. For example, values buy and sell-short give BUY("buy"), then
	 * SELL_SHORT("sell-short"); the last constant ends with a semicolon.
	 */
	public void generateEnums(final String name, final String[] values) {
		final CodeWriter codewriter = new CodeWriter();
		generateHeaderPart(codewriter);
		generateBusinessContentEnumHeader(codewriter);
		final String enumName = formatFieldName(name);
		codewriter.addLine("public enum " + enumName + " {");

		codewriter.addNewLine();
		codewriter.indentBlock();

		for (int i = 0; i < values.length; i++) {
			final String value = values[i];

			if (i == values.length - 1) {
				codewriter.addLine(formatFieldName(value.toUpperCase()) + "(" + "\"" + value + "\"); ");
			} else {
				codewriter.addLine(formatFieldName(value.toUpperCase()) + "(" + "\"" + value + "\"), ");
			}
		}

		codewriter.addNewLine();

		// The generated map lets fromValue turn a raw value back into its constant, returning null
		// for an unknown value; if two constants share a value, the one declared later wins.
		codewriter.addLine("private static final Map<String," + enumName + "> lookUpCache = new HashMap<String," + enumName
				+ ">();");
		codewriter.addLine("static {");
		codewriter.indentBlock();
		codewriter.addLine("for (final " + enumName + " value : EnumSet.allOf(" + enumName + ".class)) {");
		codewriter.indentBlock();
		codewriter.addLine("lookUpCache.put(value.getValue(), value);");
		codewriter.unindentBlock();
		codewriter.addLine("}");
		codewriter.unindentBlock();
		codewriter.addLine("}");

		codewriter.addNewLine();
		codewriter.addLine("private String value;");
		codewriter.addNewLine();

		codewriter.addLine(enumName + "(String pValue) {");
		codewriter.indentBlock();
		codewriter.addLine("value = pValue;");
		codewriter.unindentBlock();
		codewriter.addLine("}");

		codewriter.addNewLine();
		codewriter.addLine("public String getValue() {");
		codewriter.indentBlock();
		codewriter.addLine("return value;");
		codewriter.unindentBlock();
		codewriter.addLine("}");

		codewriter.addNewLine();
		codewriter.addLine("public static " + enumName + " fromValue(String pValue) {");
		codewriter.indentBlock();
		codewriter.addLine("return lookUpCache.get(pValue);");
		codewriter.unindentBlock();
		codewriter.addLine("}");

		codewriter.addNewLine();

		codewriter.unindentBlock();
		generateFooter(codewriter);
		// The file is named after the field, with hyphens replaced, inside the enums subfolder.
		final String dir = rootOutputDir + "/" + this.getPackageWithDirectorySeparator() + "/" + "enums/";
		codewriter.saveToFile(dir + enumName + ".java");
	}

	private void generateBusinessContentEnumHeader(final CodeWriter codewriter) {
		// The package and imports match the enums directory and the Map, HashMap and EnumSet types
		// used in the enum body.
		codewriter.addLine("package " + packageName + ".enums;");
		codewriter.addLine("");
		codewriter.addLine("import java.util.Map;");
		codewriter.addLine("import java.util.HashMap;");
		codewriter.addLine("import java.util.EnumSet;");
		codewriter.addLine("");
		codewriter.addLine("");
	}

	/**
	 * The arguments are, in order: spec resource, output root, package, class name and fully
	 * qualified parent class; with fewer than five, the array access throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main(final String[] args) {
		final STAMPBusinessContentGenerator generator = new STAMPBusinessContentGenerator(args[0], args[1], args[2], args[3],
				args[4]);
		// A failed load stops the run before any file is written.
		if (!generator.load()) {
			throw new IllegalStateException("Cannot load the spec " + args[0]);
		}
		generator.generateDictionary();
	}

}
