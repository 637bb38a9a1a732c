/*
 * Hands out named, linked pairs of in-memory pipes from one shared instance. create builds the
 * pair on first use and returns its first end, while open returns the second end or null. close
 * does nothing.
 */
package com.ixvalio.stamp4j.ipc.mock;

import java.util.HashMap;
import java.util.Map;

public class PipeFactory extends com.ixvalio.pipe.PipeFactory {

	static PipeFactory _instance;

	/**
	 * Lazily builds the single factory; synchronized so concurrent first calls agree on one
	 * object.
	 */
	public static synchronized PipeFactory instance() {
		if (_instance == null) {
			_instance = new PipeFactory();
		}

		return _instance;
	}

	/**
	 * Holds the two ends of a pipe: create hands out first, and open hands out second.
	 */
	private class Pair<T> {
		public final T first;
		public final T second;

		public Pair(T first, T second) {
			this.first = first;
			this.second = second;
		}
	}

	private final Map<String, Pair<Pipe>> contextByNameMap = new HashMap<String, Pair<Pipe>>();

	public com.ixvalio.pipe.Pipe create(String name) {
		// Creating an existing name again returns the same first end, so each name maps to exactly
		// one pair.
		Pair<Pipe> context = contextByNameMap.get(name);
		if (context == null) {
			Pipe first = new Pipe();
			Pipe second = new Pipe();
			
			first.setPeer(second);
			second.setPeer(first);
			
			context = new Pair<Pipe>(first, second);
			
			contextByNameMap.put(name, context);
		}
		
		return context.first;
	}

	public com.ixvalio.pipe.Pipe open(String name) {
		Pair<Pipe> context = contextByNameMap.get(name);
		
		if (context == null) {
			return null;
		}
		
		return context.second;
	}

	public void close(com.ixvalio.pipe.Pipe pipe) {
	}
}
