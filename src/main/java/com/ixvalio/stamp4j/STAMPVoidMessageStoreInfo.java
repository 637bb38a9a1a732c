package com.ixvalio.stamp4j;

/**
 * This class is just a bean to scrap what needed from {@link VoidMessageStore}
 */
public class STAMPVoidMessageStoreInfo implements VoidMessageStoreInfo {
    private String next;
    private String last;
    
    public String getNext() {
        return next;
    }
    public String getLast() {
        return last;
    }

    @Override
    public void initFromMessageStore(VoidMessageStore messageStore) {
        this.next = String.valueOf(messageStore.getNextSequenceNumber());
        this.last = String.valueOf(messageStore.getLastSequenceReceived());    
    }
}
