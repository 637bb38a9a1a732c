// Stand-in written from this project's callers (STAMPBusinessContentGenerator), for the maker's code
// generation library. Only the members it calls.
package com.ixvalio.generator;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A text buffer of source lines with an indentation level.
 */
public class CodeWriter {

	private final StringBuilder code = new StringBuilder();

	private int indent;

	public void addLine(final String text) {
		for (int i = 0; i < indent; i++) {
			code.append("    ");
		}
		code.append(text).append('\n');
	}

	public void addNewLine() {
		code.append('\n');
	}

	public void indentBlock() {
		indent++;
	}

	public void unindentBlock() {
		indent--;
	}

	public void saveToFile(final String filePath) {
		final File file = new File(filePath);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), code.toString().getBytes(StandardCharsets.UTF_8));
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
