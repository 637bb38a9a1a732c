package com.ixvalio.stamp4j;

import java.util.Map;

/**
 * Recommended format that holds all the static fields included in the trailers of all message types.
 */
public class ControlTrailer extends ReusableFieldSet{

	public ControlTrailer() {
	}
	
	public ControlTrailer(Dictionary dictionary) {
		super(dictionary);
	}
	
	/**
	 * Deep copy: each Field is cloned. The copy is built with the no-argument constructor, not the
	 * dictionary one.
	 */
	@Override
	public ControlTrailer clone() {
		ControlTrailer controlTrailer = new ControlTrailer();
		for (Map.Entry<String, Field> entry : this.fieldsByIdentifier.entrySet()) {
			controlTrailer.fieldsByIdentifier.put(entry.getKey(), entry.getValue().clone());
		}
		return controlTrailer;
	}
}
