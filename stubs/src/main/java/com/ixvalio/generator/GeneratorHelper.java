// Stand-in written from this project's callers (STAMPBusinessContentGenerator), for the maker's code
// generation library. Only the members it calls.
package com.ixvalio.generator;

import java.io.File;

public final class GeneratorHelper {

	private GeneratorHelper() {
	}

	/**
	 * Creates rootDir + packageDir and its missing parents. The callers pass false; this stand-in
	 * never deletes anything.
	 */
	public static void createDirectoriesForPackage(final String rootDir, final String packageDir, final boolean clean) {
		new File(rootDir + packageDir).mkdirs();
	}
}
