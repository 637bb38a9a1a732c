/*
 * Supplies the STAMP-specific pieces of the generic connection handler: the control codec, the
 * message factory, retransmission detection from the Retrans header field, and a readable dump of
 * raw bytes.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

public class STAMPConnectionHandler extends ConnectionHandler {	

    @Override
    protected boolean isRetransMessage(Msg msg) {
        Field retransField = msg.getHeader().getField(STAMPControlDictionary.Retrans.getIdentifier());
        // A message with no Retrans field counts as not retransmitted.
        if(retransField!=null && TypeConversionUtil.fromSTAMPBoolean(retransField.getValue()))
            return true;
        return false;
    }

    @Override
    protected void onCodecException(CodecException ce, Session session,
            Msg msg) {
        closeConnection(session, null);	
    }

    @Override
    protected ControlCodec newControlCodec() {
        return new STAMPControlCodec();		
    }

    @Override
    protected Msg newMsg() {
        return STAMPMsg.get();
    }
    
    @Override
    protected String print(ByteBuffer buff) {
    	// Reads from index 0 whatever the current position was, and leaves the buffer fully
    	// consumed; field separators show as '|'.
    	buff.position(0);
    	StringBuilder builder = new StringBuilder();
    	while(buff.hasRemaining()) {
    		byte b = buff.get();
    		if(b == STAMPConstants.FIELD_CHAR) {
    			builder.append('|');
    		} else {
    			builder.append((char)b);    			
    		}
    	}
    	return builder.toString();
    }

}
