/*
 * Encodes and decodes the STAMP control layer: a header after CONTROL_HEADER_CHAR, optional
 * business content after BUSINESS_CONTENT_CHAR, and a trailer after CONTROL_TRAILER_CHAR.
 * decodeHeader finds the three markers and caches their positions on the STAMPMsg, so
 * decodeTrailer must run after it on the same message. When MD5 message authentication is on, the
 * trailer carries a digest of the preceding bytes computed with the shared password. setParams
 * must supply the charset and password before any authenticated use.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

import java.io.UnsupportedEncodingException;

public class STAMPControlCodec implements ControlCodec {
	private final STAMPControlDictionary dictionary = STAMPControlDictionary.instance;
	 	
	/**
	 * One field-set codec is reused for every header and trailer this instance handles.
	 */
	protected ReusableSTAMPFieldSetCodec fieldSetCodec = new ReusableSTAMPFieldSetCodec();	
	protected boolean useMDMessageAuth = false;
	private String sharedPwd;
	private String charSet;
	
	public STAMPControlCodec() {
	}
	
	public void setParams(final String charSet, final boolean useMDMessageAuth, final String sharedPwd)
	{
		this.charSet = charSet;
		this.useMDMessageAuth = useMDMessageAuth;		
		this.sharedPwd = sharedPwd;
	}

	@Override
	public void encodeHeader(Msg msg, ByteBuffer dest) throws CodecException {
    	if(msg.getHeader()==null)
    		throw new CodecException("ControlHeader can not be empty");
		
		dest.put(STAMPConstants.CONTROL_HEADER_CHAR);
		fieldSetCodec.encode(msg.getHeader(), dest);
	}	

	@Override
	public void decodeHeader(Msg msg, ByteBuffer source) throws CodecException {
        // A position of -1 means that marker has not yet been located for this message.
        int controlHeaderCharPos = ((STAMPMsg)msg).getControlHeaderPos();
		int controlTrailerCharPos = ((STAMPMsg)msg).getControlTrailerPos();
		int businessContentCharPos = ((STAMPMsg)msg).getBusinessContentPos();		
						
		// Only when neither marker is cached does a scan run; later calls on the same message
		// reuse the stored positions.
		if(controlHeaderCharPos == -1&&controlTrailerCharPos == -1)
		{
			((STAMPMsg)msg).setMarshalledSize(source.limit());						
						
			int currentPos = 0;
			// The first CONTROL_HEADER_CHAR found marks the header, and any bytes before it are
			// skipped.
			while(currentPos < source.limit() && controlHeaderCharPos == -1) {
				if(source.get(currentPos) == STAMPConstants.CONTROL_HEADER_CHAR) {
					controlHeaderCharPos =currentPos;
					((STAMPMsg)msg).setControlHeaderPos(controlHeaderCharPos);
				}				
				currentPos++;
			}						
			
			if(controlHeaderCharPos == -1) {
				throw new CodecException(source+" is a malformed expression, CH is missing or not at the beginning");
			}			
		
			// The scan continues from just after the header marker, so the business marker is the
			// first one that follows the header.
			while(currentPos < source.limit() && businessContentCharPos == -1) {
				if(source.get(currentPos) == STAMPConstants.BUSINESS_CONTENT_CHAR) {
					businessContentCharPos = currentPos;
					((STAMPMsg)msg).setBusinessContentPos(businessContentCharPos);
				}				
				currentPos++;
			}					
	
			// The trailer marker is searched backwards from the end, so the last
			// CONTROL_TRAILER_CHAR in the buffer is taken, and its absence is an error.
			currentPos = source.limit()-1;
			while(currentPos > -1 && controlTrailerCharPos == -1) {
				if(source.get(currentPos) == STAMPConstants.CONTROL_TRAILER_CHAR) {
					controlTrailerCharPos = currentPos;
					((STAMPMsg)msg).setControlTrailerPos(controlTrailerCharPos);
				}				
				currentPos--;
			}					
	
			if(controlTrailerCharPos == -1) {
				throw new CodecException(source+" is a malformed expression, CT is missing");
			}												
		}
		
		
		// Header fields end just before the business marker if there is one, otherwise just before
		// the trailer marker; e.g. markers at 0, 40 and 90 give header fields at positions 1
		// through 39.
		int endControlHeaderPos = -1;		
		if(businessContentCharPos == -1 && controlTrailerCharPos == -1)				
			endControlHeaderPos = source.limit()-1;
		else if(businessContentCharPos != -1)
			endControlHeaderPos = businessContentCharPos -1;		
		else if(controlTrailerCharPos != -1)
			endControlHeaderPos = controlTrailerCharPos -1;

		if(endControlHeaderPos != -1)
			fieldSetCodec.decode(msg.getHeader(), source, controlHeaderCharPos+1, endControlHeaderPos);				
	}	

	@Override
	public void decodeTrailer(Msg msg, ByteBuffer source) throws CodecException {	
        int controlHeaderCharPos = ((STAMPMsg)msg).getControlHeaderPos();
		int controlTrailerCharPos = ((STAMPMsg)msg).getControlTrailerPos();
        
		// The trailer runs from just after its marker to the last byte of the buffer.
		int endControlTrailerPos = -1;
		if(controlTrailerCharPos != -1)				
			endControlTrailerPos = source.limit()-1;
		
		if(endControlTrailerPos != -1)
		{
			ControlTrailer trailer = new ControlTrailer(dictionary);
			fieldSetCodec.decode(trailer, source, controlTrailerCharPos+1, endControlTrailerPos);
			msg.setTrailer(trailer);
			
			// The checked span runs from the header marker to the byte before the trailer marker,
			// so any business content is covered too.
			if(useMDMessageAuth)				
				checkMessageAuth(msg, source, controlHeaderCharPos, controlTrailerCharPos-1);
		}

	}		
	
	@Override
	public void encodeTrailer(Msg msg, ByteBuffer dest) throws CodecException {
		ControlTrailer TR = msg.getTrailer();
		if(useMDMessageAuth) {
			// A message without trailer gets one to hold the digest.
			if(TR == null) {
				TR = new ControlTrailer(dictionary);
				msg.setTrailer(TR);
			}
			// The digest covers bytes 0 to position-1 of dest, so the header and any business
			// content must already be written before this call.
			String md5MessageAuthValue = calculateMessageAuth(dest, 0, dest.position()-1);
			Field md5MessageAuth = STAMPUtil.getOrCreateField(TR, STAMPControlDictionary.MD5MessageAuth.getIdentifier());
			md5MessageAuth.setValue(md5MessageAuthValue);
			dest.put(STAMPConstants.CONTROL_TRAILER_CHAR);
			fieldSetCodec.encode(TR, dest);
		} else {							
			// Without authentication, a null trailer writes nothing at all, not even the marker.
			if(TR != null) {
				dest.put(STAMPConstants.CONTROL_TRAILER_CHAR);				
				fieldSetCodec.encode(TR, dest);
			}
		}
	}
	
	/**
	 * Both a missing digest and a differing one throw MessageAuthenticationException, and the
	 * message includes the expected value.
	 */
	private void checkMessageAuth(Msg msg, ByteBuffer source, int beginPos, int endPos)
	{
		String expectedMD5MessageAuth = calculateMessageAuth(source, beginPos, endPos);
    	Field md5MessageAuth = msg.getTrailer().getField(STAMPControlDictionary.MD5MessageAuth.getIdentifier());
    	if(md5MessageAuth == null || md5MessageAuth.getValue() == null) {
    		throw new MessageAuthenticationException(new StringBuilder().append("Message authentication failed, expected = ").
    				append(expectedMD5MessageAuth).append(", received = none").toString());
    	}
    	if(!md5MessageAuth.getValue().equals(expectedMD5MessageAuth)) {
    		throw new MessageAuthenticationException(new StringBuilder().append("Message authentication failed, expected = ").
    				append(expectedMD5MessageAuth).append(", received = ").
    				append(md5MessageAuth.getValue()).toString());
    	}    		
	}
	
	private String calculateMessageAuth(ByteBuffer source, int beginPos, int endPos) {	
		try {
			// Copies the inclusive range beginPos to endPos, hashes it with the shared password,
			// and turns the Base64 bytes into text using charSet.
			byte res[] = new byte[endPos-beginPos+1];
			source.position(beginPos);
			source.get(res, 0, endPos-beginPos+1);
		    return new String(Base64.encode(CryptoUtil.MD5_SLB64_PWD(charSet, sharedPwd, res)), charSet);
		} catch (UnsupportedEncodingException e) {
			// An unsupported charSet surfaces as a CodecException.
			throw new CodecException("Error calculating message authentication", e);
		}

	}
		
}
