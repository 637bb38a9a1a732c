// Stand-in written from this project's callers (sctp.SctpChannelManager, sctp.SctpInitiator): not the
// original library class. A subclass completes it with onSuccess or onFailure; the JDK's
// CompletableFuture does the waiting, and after onFailure(ex) get() throws an ExecutionException
// whose cause is ex itself.
package com.ixvalio.util;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FutureBase<T> implements Future<T> {
	private final CompletableFuture<T> result = new CompletableFuture<>();

	protected void onSuccess(T value) {
		result.complete(value);
	}

	protected void onFailure(Exception ex) {
		result.completeExceptionally(ex);
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return result.cancel(mayInterruptIfRunning);
	}

	@Override
	public boolean isCancelled() {
		return result.isCancelled();
	}

	@Override
	public boolean isDone() {
		return result.isDone();
	}

	@Override
	public T get() throws InterruptedException, ExecutionException {
		return result.get();
	}

	@Override
	public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return result.get(timeout, unit);
	}
}
