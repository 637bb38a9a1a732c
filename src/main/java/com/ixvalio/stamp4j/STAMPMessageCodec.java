/*
 * Encodes and decodes whole messages as a control header, optional business content introduced by
 * BUSINESS_CONTENT_CHAR, and a control trailer. STAMPControlCodec handles header and trailer, and
 * a BusinessContentCodec obtained from the factory under this codec's name handles the body.
 * Decoding first locates the CH, BC and CT markers and caches their positions in the STAMPMsg,
 * then decodes the parts selected by the mode. setParams sets the name, so it needs to run before
 * setBusinessContentFactory.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

public class STAMPMessageCodec implements MessageCodec {

    /**
     * Selects which parts decode handles: control header only, business content only, or all.
     */
    private static enum DecodingMode {
        CONTROL, BUSINESSCONTENT, FULL
    }

    protected STAMPFieldSetCodec fieldSetCodec = new STAMPFieldSetCodec();
    protected STAMPControlCodec controlCodec = new STAMPControlCodec();
    protected BusinessContentCodec businessContentCodec;
    protected BusinessContentFactory businessContentFactory;

    protected String name;

    public void setParams(String charSet, boolean useMDMessageAuth, String sharedPwd, String name) {
        controlCodec.setParams(charSet, useMDMessageAuth, sharedPwd);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public ControlCodec getControlCodec() {
        return this.controlCodec;
    }

    @Override
    public void setBusinessContentFactory(BusinessContentFactory businessContentFactory) {
        this.businessContentFactory = businessContentFactory;
        // Uses the name given to setParams; if setParams has not run yet, the lookup gets null.
        businessContentCodec = businessContentFactory.newBusinessContentCodec(name);
    }

    @Override
    public void encode(Msg msg, ByteBuffer dest) throws CodecException {
        encodeHeader(msg, dest);
        // The header, body, trailer order matches the wire layout that calculatePosition expects
        // when decoding.
        encodeBusiness(msg, dest);
        encodeTrailer(msg, dest);
    }

    private void encodeBusiness(Msg msg, ByteBuffer dest) {
        if (msg.getBusinessContent() != null) {
            // The marker is written even without a codec, which yields an empty BC section.
            dest.put(STAMPConstants.BUSINESS_CONTENT_CHAR);
            if (businessContentCodec != null) {
                businessContentCodec.encode(msg.getBusinessContent(), dest);
            }
        }
    }

    private void encodeHeader(Msg msg, ByteBuffer dest) {
        controlCodec.encodeHeader(msg, dest);
    }

    private void encodeTrailer(Msg msg, ByteBuffer dest) throws CodecException {
        controlCodec.encodeTrailer(msg, dest);
    }

    @Override
    public Msg decode(ByteBuffer source) throws CodecException {
        // STAMPMsg.get returns this thread's reused, reset instance, so the result is overwritten
        // by the next decode on the same thread unless it is cloned.
        STAMPMsg msg = STAMPMsg.get();
        decode(msg, source, DecodingMode.FULL);
        return msg;
    }

    @Override
    public void decodeControl(Msg msg, ByteBuffer source) throws CodecException {
        decode(msg, source, DecodingMode.CONTROL);
    }

    @Override
    public void decodeBusinessContent(Msg msg, ByteBuffer source) throws CodecException {
        decode(msg, source, DecodingMode.BUSINESSCONTENT);
    }

    private void decode(Msg msg, ByteBuffer source, DecodingMode mode) throws CodecException {

        // Scans only when the CH and CT positions are both unset, so decodeControl followed by
        // decodeBusinessContent on one message scans once.
        calculatePosition(msg, source);

        if ((mode == DecodingMode.CONTROL) || (mode == DecodingMode.FULL)) {
            controlCodec.decodeHeader(msg, source);
        }

        if ((mode == DecodingMode.BUSINESSCONTENT) || (mode == DecodingMode.FULL)) {

            // These casts require the message to be a STAMPMsg.
            int controlTrailerCharPos = ((STAMPMsg) msg).getControlTrailerPos();
            int businessContentCharPos = ((STAMPMsg) msg).getBusinessContentPos();
            int endBusinessContentPos = -1;

            // The body runs from the byte after the BC marker to the byte before CT, or to the end
            // of the buffer if there is no CT: BC at 10 and CT at 40 decode bytes 11..39.
            if (businessContentCharPos != -1) {
                if (controlTrailerCharPos == -1) {
                    endBusinessContentPos = source.limit() - 1;
                } else {
                    endBusinessContentPos = controlTrailerCharPos - 1;
                }
            }

            // Without a BC marker or a business content codec, the message's business content is
            // left as it was.
            if ((endBusinessContentPos != -1) && (businessContentCodec != null)) {
                BusinessContent businessContent = businessContentFactory.newBusinessContent(null);
                businessContentCodec.decode(businessContent, source, businessContentCharPos + 1, endBusinessContentPos);
                msg.setBusinessContent(businessContent);
            }
        }

        // With MD5MessageAuth, a received message's trailer is decoded, and so checked, as well.
        if ((mode == DecodingMode.CONTROL) || (mode == DecodingMode.FULL) || controlCodec.useMDMessageAuth) {
            // In BUSINESSCONTENT mode the trailer is decoded only when useMDMessageAuth is set.
            controlCodec.decodeTrailer(msg, source);
        }
    }


    // Locates the CH, BC and CT markers once per message and stores them in the message
    private void calculatePosition(Msg msg, ByteBuffer source) {

        int controlHeaderCharPos = ((STAMPMsg) msg).getControlHeaderPos();
        int controlTrailerCharPos = ((STAMPMsg) msg).getControlTrailerPos();
        int businessContentCharPos = ((STAMPMsg) msg).getBusinessContentPos();

        // Positions already stored in the message are reused; otherwise all markers are located
        // and the total size is recorded.
        if ((controlHeaderCharPos == -1) && (controlTrailerCharPos == -1)) {

            ((STAMPMsg) msg).setMarshalledSize(source.limit());

            int currentPos = 0;

            // The first CH byte anywhere in the buffer is taken; if none exists, decoding stops
            // with an exception.
            while ((currentPos < source.limit()) && (controlHeaderCharPos == -1)) {
                if (source.get(currentPos) == STAMPConstants.CONTROL_HEADER_CHAR) {
                    controlHeaderCharPos = currentPos;
                    ((STAMPMsg) msg).setControlHeaderPos(controlHeaderCharPos);
                }
                currentPos++;
            }
            if (controlHeaderCharPos == -1) {
                throw new CodecException(source + " is a malformed expression, CH is missing or not at the beginning");
            }

            // The BC search continues after CH, takes the first BC byte, and may find none, since
            // the body is optional.
            while ((currentPos < source.limit()) && (businessContentCharPos == -1)) {
                if (source.get(currentPos) == STAMPConstants.BUSINESS_CONTENT_CHAR) {
                    businessContentCharPos = currentPos;
                    ((STAMPMsg) msg).setBusinessContentPos(businessContentCharPos);
                }
                currentPos++;
            }

            // CT is searched backwards from the end, so the last CT byte in the buffer is the one
            // taken.
            currentPos = source.limit() - 1;
            while ((currentPos > -1) && (controlTrailerCharPos == -1)) {
                if (source.get(currentPos) == STAMPConstants.CONTROL_TRAILER_CHAR) {
                    controlTrailerCharPos = currentPos;
                    ((STAMPMsg) msg).setControlTrailerPos(controlTrailerCharPos);
                }
                currentPos--;
            }
            if (controlTrailerCharPos == -1) {
                throw new CodecException(source + " is a malformed expression, CT is missing");
            }
        }

    }

}
