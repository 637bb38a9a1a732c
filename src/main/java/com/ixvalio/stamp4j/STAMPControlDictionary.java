/*
 * Defines the control-layer field catalogue as one shared singleton. Each public static FieldDesc
 * pairs a field name with its numeric tag (ControlClass is tag 3), a description, a format, a
 * default value and an optional list of allowed values. load registers each of them with the
 * inherited Dictionary. STAMPControlCodec uses instance to build trailers and looks up
 * MD5MessageAuth by its identifier.
 */
package com.ixvalio.stamp4j;

public class STAMPControlDictionary extends Dictionary {  
	/**
	 * The allowed values are the same thirteen codes that STAMPControlClassEnum holds, so adding a
	 * control class means changing both lists.
	 */
	public static FieldDesc ControlClass = new FieldDesc("ControlClass","3","The message class for a Control Layer message",FORMAT_NONE,null,new String[]{"AdminNote","ClientChallenge","ClientResp","ErrorReport","HeartBeat","HeartBeatResp","RetransCancel","RetransRequest","ServerChallenge","ServerResp","Signoff","SignoffResp","SignonInit",});
	/**
	 * Source, destination and resend addresses all share the 8Hexadecimal format.
	 */
	public static FieldDesc DestAddress = new FieldDesc("DestAddress","17","The destination STAMP address",new Format("8Hexadecimal"),null,null);
	/**
	 * All sequence-number fields, and BusinessClass, use the 1*9Digit format.
	 */
	public static FieldDesc NextSequenceNumber = new FieldDesc("NextSequenceNumber","33","The next sequence number that will be sent",new Format("1*9Digit"),null,null);
	public static FieldDesc SourceAddress = new FieldDesc("SourceAddress","54","The source STAMP address",new Format("8Hexadecimal"),null,null);
	public static FieldDesc TimeStamp = new FieldDesc("TimeStamp","56","The time at which the STAMP message was sent",new Format("YYYYMMDDHHMMSShh"),null,null);
	/**
	 * TimeZone has no default and lists six allowed abbreviations.
	 */
	public static FieldDesc TimeZone = new FieldDesc("TimeZone","69","The time zone for a site",FORMAT_NONE,null,new String[]{"EST","EDT","MST","MDT","PST","PDT"});
	/**
	 * The default is the text of STAMPVersionNumber.V_4_0, which STAMPVersionNumber.fromValue maps
	 * back to that constant.
	 */
	public static FieldDesc VersionNumber = new FieldDesc("VersionNumber","65","The version number of the STAMP specification used",FORMAT_NONE,STAMPConstants.STAMPVersionNumber.V_4_0.getValue(),null);
	/**
	 * The default equals STAMPConstants.DEAULT_TRANSPORT_CHARSET, and Latin-1 is the only other
	 * listed value.
	 */
	public static FieldDesc CharacterSet = new FieldDesc("CharacterSet","12","The character set understood by the sender",FORMAT_NONE,"US-ASCII",new String[]{"US-ASCII","Latin-1"});
	public static FieldDesc DontDiscard = new FieldDesc("DontDiscard","148","Modify the STAMP Server's message discard behaviour for retransmissions",FORMAT_NONE,"N",new String[]{"Y","N"});
	/**
	 * Defaults to "30"; the description gives the unit as seconds and the range as 1 to 3600.
	 */
	public static FieldDesc HeartBeatPeriod = new FieldDesc("HeartBeatPeriod","23","The period before sending out a Heartbeat request - 1 to 3600 seconds",new Format("1*4Digit"),"30",null);
	public static FieldDesc LastSequenceReceived = new FieldDesc("LastSequenceReceived","15","The last sequence number received",new Format("1*9Digit"),null,null);
	/**
	 * Defaults to "5", in seconds per the description.
	 */
	public static FieldDesc MaximumClockSkew = new FieldDesc("MaximumClockSkew","28","The maximum allowed clock drift for checking timestamps in seconds",new Format("1*Digit"),"5",null);
	public static FieldDesc OperatingEnvironment = new FieldDesc("OperatingEnvironment","36","The operating environment the session is intended for",FORMAT_NONE,"Production",new String[]{"Production","Acceptance","Test","Development"});
	/**
	 * Both opt-in flags default to "N" but, unlike Retrans and DontDiscard, list no allowed
	 * values.
	 */
	public static FieldDesc UseMD5MessageAuth = new FieldDesc("UseMD5MessageAuth","61","An option to use per message authentication",FORMAT_NONE,"N",null);
	public static FieldDesc UseMD5SessionAuth = new FieldDesc("UseMD5SessionAuth","63","An option to use session authentication",FORMAT_NONE,"N",null);
	/**
	 * Holds the Base64 digest that STAMPControlCodec writes into the trailer and checks on decode
	 * when message authentication is enabled.
	 */
	public static FieldDesc MD5MessageAuth = new FieldDesc("MD5MessageAuth","29","The message authentication information",new Format("12Base64"),"N",null);
	public static FieldDesc ControlFieldIdentifier = new FieldDesc("ControlFieldIdentifier","34","The Control Layer field that caused an error",new Format("1*4Digit"),null,null);
	public static FieldDesc ErrorText = new FieldDesc("ErrorText","21","The description of an error",new Format("1*1024PrintableChar"),null,null);
	public static FieldDesc ErrorNumber = new FieldDesc("ErrorNumber","19","The error number for an Error Response message",new Format("1*4Digit"),null,null);
	/**
	 * The four challenge and response fields carry session-establishment exchanges and use the
	 * same 12Base64 format as MD5MessageAuth.
	 */
	public static FieldDesc ClientChallenge = new FieldDesc("ClientChallenge","13","A random number sent by the Client during session establishment",new Format("12Base64"),null,null);
	public static FieldDesc ServerChallenge = new FieldDesc("ServerChallenge","51","A random number sent by the Server during session establishment",new Format("12Base64"),null,null);
	public static FieldDesc ServerChallengeResponse = new FieldDesc("ServerChallengeResponse","52","the response sent by the Client during session establishment",new Format("12Base64"),null,null);
	public static FieldDesc ClientChallengeResponse = new FieldDesc("ClientChallengeResponse","14","The response sent by the Server during session establishment",new Format("12Base64"),null,null);
	/**
	 * ErrorSequenceNumber, ErrorControlClass, ErrorNumber, ErrorText and ControlFieldIdentifier
	 * together describe what an Error Response reports.
	 */
	public static FieldDesc ErrorSequenceNumber = new FieldDesc("ErrorSequenceNumber","20","The sequence number of the message that caused an error",new Format("1*9Digit"),null,null);
	public static FieldDesc ErrorControlClass = new FieldDesc("ErrorControlClass","153","The class that caused the error",FORMAT_NONE,null,null);
	public static FieldDesc NextSequenceAvailable = new FieldDesc("NextSequenceAvailable","224","The sequence number of the message that caused an error",new Format("1*9Digit"),null,null);
	/**
	 * LowSequenceNumber and HighSequenceNumber give the two ends of the range asked for in a
	 * retransmission request.
	 */
	public static FieldDesc LowSequenceNumber = new FieldDesc("LowSequenceNumber","27","The lowest sequence number asked for in a Retransmission request",new Format("1*9Digit"),null,null);
	public static FieldDesc HighSequenceNumber = new FieldDesc("HighSequenceNumber","24","The highest sequence number asked for in a Retransmission request",new Format("1*9Digit"),null,null);
	public static FieldDesc SequenceNumber = new FieldDesc("SequenceNumber","50","The sequence number of the message",new Format("1*9Digit"),null,null);
	/**
	 * STAMPConnectionHandler reads this header field through TypeConversionUtil.fromSTAMPBoolean
	 * to flag retransmitted messages.
	 */
	public static FieldDesc Retrans = new FieldDesc("Retrans","97","A marker that indicates the message is a retransmitted message",FORMAT_NONE,"N",new String[]{"Y","N"});
	public static FieldDesc RetransId = new FieldDesc("RetransId","147","An identifier as to which retransmission request caused the retransmission",new Format("1*5AlphaNumeric"),null,null);
	public static FieldDesc ResendSource = new FieldDesc("ResendSource","158","The source STAMP address of missed messages",new Format("8Hexadecimal"),null,null);
	public static FieldDesc BusinessClass = new FieldDesc("BusinessClass","6","The message class for a Business Content Layer message",new Format("1*9Digit"),null,null);
	    
	/**
	 * Declared after every descriptor, so by textual static initialization order all of them are
	 * already set when the singleton is built; the private constructor keeps it the only instance.
	 */
	public static final STAMPControlDictionary instance = new STAMPControlDictionary();
	private STAMPControlDictionary () {
		
	}
	/**
	 * Registers every descriptor declared above, 33 in all, each exactly once, and always reports
	 * success.
	 */
	@Override
	public boolean load() {
		registerFieldDesc(ControlClass);
		registerFieldDesc(DestAddress);
		registerFieldDesc(NextSequenceNumber);
		registerFieldDesc(SourceAddress);
		registerFieldDesc(TimeStamp);
		registerFieldDesc(TimeZone);
		registerFieldDesc(VersionNumber);
		registerFieldDesc(CharacterSet);
		registerFieldDesc(DontDiscard);
		registerFieldDesc(HeartBeatPeriod);
		registerFieldDesc(LastSequenceReceived);
		registerFieldDesc(MaximumClockSkew);
		registerFieldDesc(OperatingEnvironment);
		registerFieldDesc(UseMD5MessageAuth);
		registerFieldDesc(UseMD5SessionAuth);
		registerFieldDesc(MD5MessageAuth);
		registerFieldDesc(ControlFieldIdentifier);
		registerFieldDesc(ErrorText);
		registerFieldDesc(ErrorNumber);
		registerFieldDesc(ClientChallenge);
		registerFieldDesc(ServerChallenge);
		registerFieldDesc(ServerChallengeResponse);
		registerFieldDesc(ClientChallengeResponse);
		registerFieldDesc(ErrorSequenceNumber);
		registerFieldDesc(ErrorControlClass);
		registerFieldDesc(NextSequenceAvailable);
		registerFieldDesc(LowSequenceNumber);
		registerFieldDesc(HighSequenceNumber);
		registerFieldDesc(SequenceNumber);
		registerFieldDesc(Retrans);
		registerFieldDesc(RetransId);
		registerFieldDesc(ResendSource);
		registerFieldDesc(BusinessClass);

		return true;
	}
}
