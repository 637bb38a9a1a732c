// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.util.concurrent;

import java.util.Iterator;

/**
 * An iterator that may hold resources (open files) until {@link #close()}.
 */
public interface SafeIterator<T> extends Iterator<T> {

	void close();
}
