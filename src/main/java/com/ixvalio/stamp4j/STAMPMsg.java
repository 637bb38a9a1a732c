/*
 * Holds one message: a control header and trailer built on the shared STAMPControlDictionary,
 * optional business content, and the CH, BC and CT marker positions plus the total size that
 * STAMPMessageCodec records while decoding, with -1 meaning unknown. The size getters derive part
 * lengths from those positions. get() hands out a single reset instance per thread, and clone
 * copies parts and positions into an independent message.
 */
package com.ixvalio.stamp4j;

public class STAMPMsg implements Msg {

    private final STAMPControlDictionary dictionary = STAMPControlDictionary.instance;

    private ControlHeader header = new ControlHeader(dictionary);
    private ControlTrailer trailer = new ControlTrailer(dictionary);
    private BusinessContent businessContent;

    private int controlHeaderPos = -1;
    private int businessContentPos = -1;
    private int controlTrailerPos = -1;
    private int marshalledSize = -1;

    private boolean retransmitted = false;

    /**
     * Each thread gets one instance; every get() call resets that same object, so an earlier
     * message obtained on that thread changes too.
     */
    private static final ThreadLocal<STAMPMsg> threadLocalMsg = new ThreadLocal<STAMPMsg>() {

        @Override
        protected STAMPMsg initialValue() {
            return new STAMPMsg();
        }
    };

    public static STAMPMsg get() {
        STAMPMsg res = threadLocalMsg.get();
        res.recycle();

        return res;
    }

    @Override
    public BusinessContent getBusinessContent() {
        return businessContent;
    }

    @Override
    public void setBusinessContent(BusinessContent businessContent) {
        this.businessContent = businessContent;
    }

    /**
     * Returns null when the header has no DestAddress field.
     */
    public static String getDestAddress(Msg msg) {
        Field res = msg.getHeader().getField(STAMPControlDictionary.DestAddress.getIdentifier());
        if (res != null) {
            return res.getValue();
        } else {
            return null;
        }
    }
    
    public static String getSourceAddress(Msg msg) {
        Field res = msg.getHeader().getField(STAMPControlDictionary.SourceAddress.getIdentifier());
        return res.getValue();
    }

    @Override
    public ControlHeader getHeader() {
        return header;
    }

    @Override
    public ControlTrailer getTrailer() {
        return trailer;
    }

    @Override
    public void setHeader(ControlHeader controlHeader) {
        header = controlHeader;
    }

    @Override
    public void setTrailer(ControlTrailer controlTrailer) {
        trailer = controlTrailer;
    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();

        res.append(new StringBuilder("[STAMP][Header]").append(header).toString());
        res.append(new StringBuilder("[BusinessContent]").append(businessContent).toString());
        res.append(new StringBuilder("[Trailer]").append(trailer).toString());

        return res.toString();
    }

    public int getControlHeaderPos() {
        return controlHeaderPos;
    }

    public void setControlHeaderPos(int controlHeaderPos) {
        this.controlHeaderPos = controlHeaderPos;
    }

    public int getBusinessContentPos() {
        return businessContentPos;
    }

    public void setBusinessContentPos(int businessContentPos) {
        this.businessContentPos = businessContentPos;
    }

    public int getControlTrailerPos() {
        return controlTrailerPos;
    }

    public void setControlTrailerPos(int controlTrailerPos) {
        this.controlTrailerPos = controlTrailerPos;
    }

    // Size of the message on the wire (bytes)
    public int getMarshalledSize() {
        return marshalledSize;
    }

    public void setMarshalledSize(int marshalledSize) {
        this.marshalledSize = marshalledSize;
    }

    // Size of the CH on the wire (bytes)
    public int getHeaderSize() {
        // With no body, the header lies between CH and CT: CH at 0 and CT at 30 give 29 bytes;
        // with BC at 20 it gives 19 bytes.
        if (businessContentPos == -1) {
            return controlTrailerPos - controlHeaderPos - 1; // do not count CH & CT
        } else {
            return businessContentPos - controlHeaderPos - 1; // do not count CH
        }
    }

    // Size of the CT on the wire (bytes)
    public int getTrailerSize() {
        // Counts the bytes after the CT marker: a size of 50 with CT at 40 gives 9.
        return marshalledSize - controlTrailerPos - 1; // do not count CT
    }

    // Size of the BC on the wire (bytes)
    public int getBusinessContentSize() {
        // BC at 20 and CT at 40 give 19 body bytes; -1 means there is no body.
        if (businessContentPos != -1) {
            return (controlTrailerPos - businessContentPos - 1);
        }
        else{
            return -1;
        }
    }

    /**
     * Resets parts, positions and the retransmitted flag.
     */
    private void recycle() {
        // Header and trailer are reset in place rather than replaced, so the same objects are
        // reused across messages.
        header.recycle();
        trailer.recycle();
        businessContent = null;

        controlHeaderPos = -1;
        businessContentPos = -1;
        controlTrailerPos = -1;
        marshalledSize = -1;
        retransmitted = false;
    }

    @Override
    public STAMPMsg clone() {
        // The clone is a new object outside the thread-local slot; its retransmitted flag keeps
        // the default false and is not copied.
        STAMPMsg clone = new STAMPMsg();
        if (businessContent != null) {
            clone.setBusinessContent(businessContent.clone());
        }
        clone.setHeader(header.clone());
        clone.setTrailer(trailer.clone());
        clone.setControlHeaderPos(controlHeaderPos);
        clone.setControlTrailerPos(controlTrailerPos);
        clone.setBusinessContentPos(businessContentPos);
        clone.setMarshalledSize(marshalledSize);

        return clone;
    }

    @Override
    public boolean isRetransmitted() {
        return this.retransmitted;
    }

    @Override
    public void setRetransmitted(boolean retransmitted) {
        this.retransmitted = retransmitted;
    }
}
