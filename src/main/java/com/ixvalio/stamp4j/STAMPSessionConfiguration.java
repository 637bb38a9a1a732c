/*
 * Holds the STAMP-specific session settings on top of the inherited SessionConfiguration fields:
 * both addresses, the shared password, the two MD5 flags, the protocol version and an operating
 * environment string. The version defaults to V_4_0 and can be changed only by a string that
 * STAMPVersionNumber.fromValue recognizes. clone copies the settings field by field into a new
 * instance. getConfiguration renders them as "key=value" strings, which toString prints as a list.
 */
package com.ixvalio.stamp4j;

import java.util.ArrayList;
import java.util.List;

public class STAMPSessionConfiguration extends SessionConfiguration {
    private String destAddress;
    private String sourceAddress;
    private String sharedPwd;
    /**
     * The flag is boxed, so an unset value stays null. createServerChallenge passes it unchanged
     * to TypeConversionUtil.toSTAMPBoolean.
     */
    private Boolean isMD5MessageAuth;
    private Boolean isMD5SessionAuth;
    private STAMPConstants.STAMPVersionNumber stampVersionNumber;
    private String operatingEnvironment;
    
    public STAMPSessionConfiguration(){
     this.stampVersionNumber = STAMPConstants.STAMPVersionNumber.V_4_0;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
    }
    
    public Boolean isMD5MessageAuth() {
        return isMD5MessageAuth;
    }

    public void setMD5MessageAuth(Boolean isMD5MessageAuth) {
        this.isMD5MessageAuth = isMD5MessageAuth;
    }

    public Boolean isMD5SessionAuth() {
        return isMD5SessionAuth;
    }

    public void setMD5SessionAuth(Boolean isMD5SessionAuth) {
        this.isMD5SessionAuth = isMD5SessionAuth;
    }

    public String getSharedPwd() {
        return sharedPwd;
    }

    public void setSharedPwd(String sharedPwd) {
        this.sharedPwd = sharedPwd;
    }

    public STAMPConstants.STAMPVersionNumber getStampVersionNumber() {
        return stampVersionNumber;
    }
    
    /**
     * Takes the protocol's textual version value. When fromValue returns null, the setter throws
     * IllegalArgumentException and the current version is kept.
     */
    public void setStampVersionNumber(String stampVersionNumber) {
        STAMPConstants.STAMPVersionNumber versionNumber = STAMPConstants.STAMPVersionNumber.fromValue(stampVersionNumber);
        if(versionNumber ==null) {
            throw new IllegalArgumentException("Invalid stamp version number");
        }
        this.stampVersionNumber = versionNumber;
    }

    public String getOperatingEnvironment() {
        return operatingEnvironment;
    }

    public void setOperatingEnvironment(String operatingEnvironment) {
        this.operatingEnvironment = operatingEnvironment;
    }

    /**
     * Fields are assigned one by one, so a new field added here or in the parent class must also
     * be listed here to reach the copy. Object fields such as timeZone and the factories are
     * shared with the copy by reference, not duplicated.
     */
    @Override
    public Object clone() {
        STAMPSessionConfiguration res = new STAMPSessionConfiguration();
        res.name = this.name;
        res.sharedPwd = this.sharedPwd;
        res.isMD5MessageAuth = this.isMD5MessageAuth;
        res.destAddress = this.destAddress;
        res.sourceAddress = this.sourceAddress;
        res.timeZone = this.timeZone;
        res.heartBeatPeriod = this.heartBeatPeriod;
        res.maximumClockSkew = this.maximumClockSkew;
        res.maxAuthenticationTime = this.maxAuthenticationTime;
        res.maxSignOffTime = this.maxSignOffTime;
        res.charSet = this.charSet;
        res.operatingEnvironment = this.operatingEnvironment;
        res.businessContentFactory = this.businessContentFactory;
        res.messageStoreFactory = this.messageStoreFactory;
        res.isMD5SessionAuth = this.isMD5SessionAuth;
        res.stampVersionNumber = this.stampVersionNumber;
        res.forceResync = this.forceResync;
        res.dynamic = this.dynamic;
        res.sessionOutputFactory = this.sessionOutputFactory;
        return res;
    }

    /**
     * Produces 18 entries in a fixed order. StringBuilder.append renders a null value as "null",
     * but timeZone is read through getID(), so timeZone must be set before this is called.
     */
    public List<String> getConfiguration() {
        List<String> config = new ArrayList<String>(20);
        config.add(new StringBuilder("name=").append(name).toString());
        config.add(new StringBuilder("sharedPwd=").append(sharedPwd).toString());
        config.add(new StringBuilder("isMD5MessageAuth=").append(isMD5MessageAuth).toString());
        config.add(new StringBuilder("destAddress=").append(destAddress).toString());
        config.add(new StringBuilder("sourceAddress=").append(sourceAddress).toString());
        config.add(new StringBuilder("timeZone=").append(timeZone.getID()).toString());
        config.add(new StringBuilder("heartBeatPeriod=").append(heartBeatPeriod).toString());
        config.add(new StringBuilder("maximumClockSkew=").append(maximumClockSkew).toString());
        config.add(new StringBuilder("maxAuthenticationTime=").append(maxAuthenticationTime).toString());
        config.add(new StringBuilder("maxSignOffTime=").append(maxSignOffTime).toString());
        config.add(new StringBuilder("charSet=").append(charSet).toString());
        config.add(new StringBuilder("operatingEnvironment=").append(operatingEnvironment).toString());
        config.add(new StringBuilder("isMD5SessionAuth=").append(isMD5SessionAuth).toString());
        config.add(new StringBuilder("stampVersionNumber=").append(stampVersionNumber).toString());
        config.add(new StringBuilder("forceResync=").append(forceResync).toString());
        config.add(new StringBuilder("dynamic=").append(dynamic).toString());
        config.add(new StringBuilder("businessContentFactory=").append(businessContentFactory).toString());
        config.add(new StringBuilder("messageStoreFactory=").append(messageStoreFactory).toString());
        return config;
    }

    /**
     * List.toString wraps the entries in square brackets and separates them with commas.
     */
    @Override
    public String toString() {
        return getConfiguration().toString();
    }
    
}
