/*
 * Identifies a session by its source and destination address pair, and either address may be null.
 * The hash is computed once in the constructor and cached, and because both fields are final it
 * stays consistent with equals. equals compares the same two fields, treats null as equal to null
 * and requires the same runtime class. setSessionInfoToOutgoingMessage writes the pair into a
 * message's control header, and getReverseSessionID swaps the two addresses.
 */
package com.ixvalio.stamp4j;

public class STAMPSessionID extends SessionID {

    private final String sourceAddress;
    private final String destAddress;
    private final int hashCode;

    public STAMPSessionID(String sourceAddress, String destAddress) {
        super();
        this.destAddress = destAddress;
        this.sourceAddress = sourceAddress;
        this.hashCode = generateHashCode();
    }

    /**
     * Called from the constructor after both fields are assigned, because called earlier it would
     * hash two nulls. The result is 31*(31 + hash(dest)) + hash(source), so two null addresses
     * give 961.
     */
    @Override
    protected int generateHashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((destAddress == null) ? 0 : destAddress.hashCode());
        result = prime * result + ((sourceAddress == null) ? 0 : sourceAddress.hashCode());
        return result;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public String getDestAddress() {
        return destAddress;
    }

    /**
     * Returns "source-dest" when both addresses are set and differ. It returns a single address
     * when they are equal or when only one is set, and null when both are null.
     */
    @Override
    public String toString() {
        if (sourceAddress != null && destAddress != null) {
            if (!destAddress.equals(sourceAddress)) {
                return new StringBuilder(sourceAddress).append("-").append(destAddress).toString();
            }
            return sourceAddress;
        }
        if (destAddress != null) {
            return destAddress;
        }
        return sourceAddress;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        STAMPSessionID other = (STAMPSessionID) obj;
        if (destAddress == null) {
            if (other.destAddress != null) return false;
        } else if (!destAddress.equals(other.destAddress)) return false;
        if (sourceAddress == null) {
            if (other.sourceAddress != null) return false;
        } else if (!sourceAddress.equals(other.sourceAddress)) return false;
        return true;
    }

    @Override
    public void setSessionInfoToOutgoingMessage(Msg msg) {
        ControlHeader ch = msg.getHeader();
        Field destAddressField = STAMPUtil.getOrCreateField(ch,STAMPControlDictionary.DestAddress.getIdentifier());
        destAddressField.setValue(getDestAddress());
        Field sourceAddressField = STAMPUtil.getOrCreateField(ch,STAMPControlDictionary.SourceAddress.getIdentifier());
        sourceAddressField.setValue(getSourceAddress());
    }

    /**
     * Swaps the addresses to give the peer's view. Reversing "A-B" yields "B-A", and reversing
     * twice gives an equal ID.
     */
    @Override
    public SessionID getReverseSessionID() {
        return new STAMPSessionID(destAddress,sourceAddress);
    }
    
   
}
