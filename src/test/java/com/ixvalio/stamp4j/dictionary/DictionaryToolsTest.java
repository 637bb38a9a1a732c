/*
 * Exercises the dictionary tools end to end: the source generator runs on the classpath spec, its
 * output is compiled in process and loaded through a fresh class loader, and then the dump
 * utility's printed output, the XML-backed dictionary and two versioned dictionaries are checked
 * by field lookups. The generator tests write only into a JUnit temporary directory. The dump test
 * swaps System.out and restores it afterwards.
 */
package com.ixvalio.stamp4j.dictionary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvalio.stamp4j.Dictionary;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DictionaryToolsTest {

	@Test
	void generatorWritesSourcesThatCompileAndRegisterTheSpecFields(@TempDir Path out) throws Exception {
		// The arguments are the spec resource, the output root, the target package, the dictionary
		// class name and its superclass. The package gen.dict becomes the gen/dict directory
		// checked below.
		STAMPBusinessContentGenerator.main(new String[] { "stamp-spec.xml", out.toString(), "gen.dict", "GenDictionary",
				"com.ixvalio.stamp4j.BusinessDictionary" });

		assertTrue(Files.exists(out.resolve("gen/dict/enums/AccountType.java")));
		assertTrue(Files.exists(out.resolve("gen/dict/enums/BusinessClass.java")));
		final String[] sources;
		try (Stream<Path> files = Files.walk(out)) {
			sources = files.filter(p -> p.toString().endsWith(".java")).map(Path::toString).toArray(String[]::new);
		}
		// Three sources in all: the two enum files checked above plus a third, which must hold
		// gen.dict.GenDictionary, since that class is loaded from this output below.
		assertEquals(3, sources.length);
		// The test's own classpath is passed so the generated code can see the library's types,
		// and -d writes the class files into the same temp directory as the sources.
		final String[] args = Stream.concat(Stream.of("-d", out.toString(), "-cp", System.getProperty("java.class.path")),
				Stream.of(sources)).toArray(String[]::new);
		// Null in, out and err streams send the compiler's output to the standard streams; a
		// result of 0 means every source compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));

		// The test's class loader is the parent, so the Dictionary type seen by the loaded class
		// is the same one the cast below uses. Closing the loader releases the directory's files.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { out.toUri().toURL() }, getClass().getClassLoader())) {
			final Dictionary dictionary = (Dictionary) loader.loadClass("gen.dict.GenDictionary").getConstructor().newInstance();
			assertEquals("Price", dictionary.getFieldDesc("41").getName());
			final Class<?> businessClass = loader.loadClass("gen.dict.enums.BusinessClass");
			// fromValue is static, hence the null target. The round trip from the string Trade to
			// a constant and back through getValue shows that the enum keeps its spec string.
			final Object trade = businessClass.getMethod("fromValue", String.class).invoke(null, "Trade");
			assertEquals("Trade", businessClass.getMethod("getValue").invoke(trade));
		}
	}

	@Test
	void generatorRefusesAMissingSpec(@TempDir Path out) {
		// An absent spec resource must surface as IllegalArgumentException from main itself, not
		// as some later failure.
		assertThrows(IllegalArgumentException.class, () -> STAMPBusinessContentGenerator.main(
				new String[] { "missing-spec.xml", out.toString(), "gen.dict", "GenDictionary",
						"com.ixvalio.stamp4j.BusinessDictionary" }));
	}

	@Test
	void dictionaryUtilPrintsTheSortedFieldsOfTheMessages() throws Exception {
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		final PrintStream out = System.out;
		// The stream auto-flushes. The original stream is restored in finally, so a failing main
		// does not leave later tests writing into the buffer.
		System.setOut(new PrintStream(buffer, true));
		try {
			DictionaryUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Lines starting with >>>> are dropped before the comparison, so only the count and the
		// field lines are pinned; lines() also strips the platform line separator.
		final String printed = buffer.toString().lines().filter(l -> !l.startsWith(">>>>"))
				.collect(Collectors.joining("\n"));
		// Six fields, printed in name order, each with empty id and format attributes.
		assertEquals("Nb fields = 6\n" + "<field name=\"AccountId\" id=\"\" format=\"\"/>\n"
				+ "<field name=\"AccountType\" id=\"\" format=\"\"/>\n" + "<field name=\"BusinessClass\" id=\"\" format=\"\"/>\n"
				+ "<field name=\"OrderNumber\" id=\"\" format=\"\"/>\n" + "<field name=\"Price\" id=\"\" format=\"\"/>\n"
				+ "<field name=\"Volume\" id=\"\" format=\"\"/>", printed);
	}

	@Test
	void xmlBasedDictionaryReadsTheSpecFromTheClasspath() {
		final Dictionary dictionary = new XMLBasedBusinessDictionary();
		// Lookup works both ways: tag 2 gives the name AccountType, and that name gives back
		// identifier 2.
		assertEquals("AccountType", dictionary.getFieldDesc("2").getName());
		assertEquals("2", dictionary.getFieldDescByName("AccountType").getIdentifier());
	}

	@Test
	void stamp40LooksUpTheEquityStatusAndWashTradeTags() {
		final Dictionary dictionary = new com.ixvalio.stamp4j.dictionary.stamp40.STAMPBusinessContentDictionary();
		assertEquals("EquityStatus", dictionary.getFieldDesc("117").getName());
		assertEquals("WashTrade", dictionary.getFieldDesc("211").getName());
	}

	@Test
	void stamp50SellSideFieldsTakeTheFormatOfTheirTwin() {
		final Dictionary dictionary = new com.ixvalio.stamp4j.dictionary.stamp50.STAMPBusinessContentDictionary();
		// Tags 170 and 396 must share the format pattern of 25 and 395. Tag 170 also carries no
		// possible values.
		assertEquals(dictionary.getFieldDesc("25").getFormat().getPattern(),
				dictionary.getFieldDesc("170").getFormat().getPattern());
		assertNull(dictionary.getFieldDesc("170").getPossibleValues());
		assertEquals(dictionary.getFieldDesc("395").getFormat().getPattern(),
				dictionary.getFieldDesc("396").getFormat().getPattern());
	}
}
