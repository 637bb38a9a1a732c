package com.ixvalio.stamp4j;

/**
 * Default implementation of {@link SessionIDFactory} for STAMP. By default, source and destination are associated in the same way if you
 * want to inverse it, you have to call <code>defaultSTAMPSessionIDFactory.setCrossSourceDest(true);</code>.
 */
public class DefaultSTAMPSessionIDFactory implements SessionIDFactory {

	private boolean crossSourceDest = false;

	public void setCrossSourceDest(boolean crossSourceDest) {
		this.crossSourceDest = crossSourceDest;
	}

	@Override
	public STAMPSessionID newSessionID(Msg msg) {

		Field sourceField = msg.getHeader().getField(STAMPControlDictionary.SourceAddress.getIdentifier());
		// Returns null, not an ID, when either the source or the destination address is missing
		// from the header.
		if (sourceField == null) {
			return null;
		}
		String sourceAddress = sourceField.getValue();

		Field destField = msg.getHeader().getField(STAMPControlDictionary.DestAddress.getIdentifier());
		if (destField == null) {
			return null;
		}
		String destAddress = destField.getValue();
		// When crossing is on, the source and destination are swapped so the ID is seen from the
		// other side.
		if (crossSourceDest) {
			return new STAMPSessionID(destAddress, sourceAddress);
		}
		return new STAMPSessionID(sourceAddress, destAddress);
	}

	@Override
	public SessionID newSessionID(SessionConfiguration sessionConfiguration) {
		// The configuration must be a STAMPSessionConfiguration, otherwise the cast throws
		// ClassCastException. Crossing is not applied on this path.
		STAMPSessionConfiguration stampSessionConfiguration = (STAMPSessionConfiguration) sessionConfiguration;
		return new STAMPSessionID(stampSessionConfiguration.getSourceAddress(),
				stampSessionConfiguration.getDestAddress());
	}
}
