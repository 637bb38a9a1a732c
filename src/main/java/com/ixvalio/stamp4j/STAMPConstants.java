package com.ixvalio.stamp4j;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class STAMPConstants {
	public static byte FIELD_CHAR = '\u001e';
	public static byte CONTROL_HEADER_CHAR = '\u0001';
	public static byte CONTROL_TRAILER_CHAR = '\u001d';
	public static byte BUSINESS_CONTENT_CHAR = '\u001c';
	public static final byte TRANSPORT_HEADER_CHAR = '\u0002';
	public static final byte TRANSPORT_TRAILER_CHAR = '\u0003';
	public static final int MAX_MSGSIZE = 4096;
	public static final int RADIX = 10;
	public static final String DEAULT_TRANSPORT_CHARSET = "US-ASCII";
	

	public enum STAMPVersionNumber {
		V_4_0 ("Version 4.0"),
		V_5_0 ("Version 5.0");	
		
		private final String value;
		private static final Map<String, STAMPVersionNumber> lookUpCache = new HashMap<String, STAMPVersionNumber>();
		
		private STAMPVersionNumber(final String value) {
			this.value = value;
		}
		
	    public String getValue() {
	        return value;
	    }

	    static {
	        for (STAMPVersionNumber e : EnumSet.allOf(STAMPVersionNumber.class)) {
	            lookUpCache.put(e.getValue(), e);
	        }
	    }
		
	    //returns the enum constant, or null if not found
		public static STAMPVersionNumber fromValue(final String value)
		{
			return lookUpCache.get(value);
		}
		
	}
	
	public enum STAMPSessionType {
		Recovery ("R"),
		Query ("Q"),
		OrderEntry ("O");
		
		private final String value;
		private static final Map<String, STAMPSessionType> lookUpCache = new HashMap<String, STAMPSessionType>();
		
		private STAMPSessionType(final String value) {
			this.value = value;
		}
		
	    public String getValue() {
	        return value;
	    }

	    static {
	        for (STAMPSessionType e : EnumSet.allOf(STAMPSessionType.class)) {
	            lookUpCache.put(e.getValue(), e);
	        }
	    }
	    
		public static STAMPSessionType fromValue(final String value)
		{
			return lookUpCache.get(value);
		}
	}		
}
