package com.ixvalio.stamp4j;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Enumeration for the STAMP Control Layer ControlClass (Tag -> 3) field.
 */
public enum STAMPControlClassEnum implements ControlClassEnum {
	/**
	 * Each code equals its constant name, and the list matches the allowed values of
	 * STAMPControlDictionary.ControlClass; keep both in step.
	 */
	AdminNote("AdminNote") //The ControlClass field of an Administrative Note message.
	, ClientChallenge("ClientChallenge") //The ControlClass field of a Client Challenge message.
	, ClientResp("ClientResp") //The ControlClass field of a Client Response message.
	, ErrorReport("ErrorReport") //The ControlClass field of an Error Response message.
	, HeartBeat("HeartBeat") //The ControlClass field of a Heartbeat request message.
	, HeartBeatResp("HeartBeatResp") //The ControlClass field of a Heartbeat Response message.
	, RetransCancel("RetransCancel") //The ControlClass field of a Retransmission Cancel message.
	, RetransRequest("RetransRequest") //The ControlClass field of a Retransmission Request message.
	, ServerChallenge("ServerChallenge") //The ControlClass field of a Server Challenge message.
	, ServerResp("ServerResp") //The ControlClass field of a Server Response message.
	, Signoff("Signoff") //The ControlClass field of a Session Tear Down message.
	, SignoffResp("SignoffResp") //The ControlClass field of a Signoff Response message.
	, SignonInit("SignonInit") //The ControlClass field of a Session Initiation message.	
	;
	
	/**
	 * Filled once by the static block below; after that it is only read.
	 */
	private static ConcurrentHashMap<String, STAMPControlClassEnum> enumsByCode = new ConcurrentHashMap<String, STAMPControlClassEnum>();
	
	private String code = null;
	
	STAMPControlClassEnum(String code) {
		this.code = code;
	}

	@Override
	public String getCode() {
		return code;
	}
	
	/**
	 * Returns null for an unknown code; a null name throws NullPointerException, as
	 * ConcurrentHashMap does.
	 */
	public static STAMPControlClassEnum codeOf(String name) {
    	return enumsByCode.get(name);
    }
	
	static {
		// Static blocks run after the enum constants are built, so values() is complete here.
		for(STAMPControlClassEnum ee: STAMPControlClassEnum.values()) {
			enumsByCode.put(ee.code, ee);
		}
	}

}
