// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.util.concurrent;

import java.util.NoSuchElementException;

public class EmptySafeIterator<T> implements SafeIterator<T> {

	@Override
	public boolean hasNext() {
		return false;
	}

	@Override
	public T next() {
		throw new NoSuchElementException();
	}

	@Override
	public void close() {
	}
}
