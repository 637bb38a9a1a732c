/*
 * Holds the per-session settings and pluggable factories used to build a session: timing limits,
 * charset, time zone, message store, output, scheduling, validation and retransmission filters.
 * Each setting is a plain field with a getter and setter, and most get a default where they are
 * declared, so a new subclass instance has usable values before any setter runs. The factories,
 * filters and validator with no default stay null until set. Copying is left to subclasses through
 * the abstract clone, and the extra-parameters map is the only state built lazily.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.stamp4j.scheduling.AlwaysOnScheduleFactory;
import com.ixvalio.stamp4j.scheduling.ScheduleConfiguration;
import com.ixvalio.stamp4j.scheduling.ScheduleFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * SessionConfiguration holds the settings required to establish a session, i.e. heartbeat
 * period, clock skew, message store etc.
 */
public abstract class SessionConfiguration implements Cloneable
{
	public final static int DEFAULT_HEARTBEAT_PERIOD = 60;

	public final static int DEFAULT_MAXIMUMCLOCKSKEW = 5;

	public final static String DEFAULT_CHARSET = "US-ASCII";
	protected String name;
	/**
	 * Records where this configuration came from; it starts as "FILE" until setLoadedFrom replaces
	 * it.
	 */
	private String loadedFrom = "FILE";

	/**
	 * Defaults to UTC; either setTimeZone overload replaces it.
	 */
	protected TimeZone timeZone = TimeZone.getTimeZone("UTC");

	protected int heartBeatPeriod = DEFAULT_HEARTBEAT_PERIOD;

	protected int maximumClockSkew = DEFAULT_MAXIMUMCLOCKSKEW;

	protected int maxAuthenticationTime = 5;

	protected int maxSignOffTime = 5;

	protected String charSet = DEFAULT_CHARSET;

	protected BusinessContentFactory businessContentFactory;

	protected MessageStoreFactory messageStoreFactory;
	/**
	 * Separate from businessMessageRetransmitterFilter below; each filter has its own accessor
	 * pair.
	 */
	protected MessageRetransmissionFilter messageRetransmissionFilter;
	protected SessionOutputFactory sessionOutputFactory;
	/**
	 * Defaults to an AlwaysOnScheduleFactory rather than null, so getSessionScheduleFactory
	 * returns a factory even when none was set; it is written through setScheduleFactory.
	 */
	private ScheduleFactory sessionScheduleFactory = new AlwaysOnScheduleFactory();
	private ControlMessageEnricherFactory controlMessageEnricherFactory;
	protected boolean dynamic = false;

	/**
	 * NONE means disabled; any other option makes isForceResyncEnabled return true.
	 */
	protected ForceResyncOptions forceResync = ForceResyncOptions.NONE;

	/**
	 * Stays null until getExtraParameters first runs.
	 */
	protected Map<String, String> extraParameters = null;

	private SessionMessageValidator sessionMessageValidator;
	private ScheduleConfiguration scheduleConfiguration;
	private BusinessMessageRetransmitterFilter businessMessageRetransmitterFilter;

	public boolean isForceResyncEnabled()
	{
		if (forceResync != ForceResyncOptions.NONE)
			return true;

		return false;
	}

	/** flag for forceResync option */
	public void setForceResync(ForceResyncOptions forceResync)
	{
		this.forceResync = forceResync;
	}

	public ForceResyncOptions getForceResync()
	{
		return forceResync;
	}

	public MessageStoreFactory getMessageStoreFactory()
	{
		return messageStoreFactory;
	}

	public void setMessageStoreFactory(MessageStoreFactory messageStoreFactory)
	{
		this.messageStoreFactory = messageStoreFactory;
	}

	public BusinessContentFactory getBusinessContentFactory()
	{
		return businessContentFactory;
	}

	public void setBusinessContentFactory(BusinessContentFactory businessContentFactory)
	{
		this.businessContentFactory = businessContentFactory;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getCharSet()
	{
		return charSet;
	}

	public void setCharSet(String charSet)
	{
		this.charSet = charSet;
	}

	public int getMaximumClockSkew()
	{
		return maximumClockSkew;
	}

	public void setMaximumClockSkew(int maximumClockSkew)
	{
		this.maximumClockSkew = maximumClockSkew;
	}

	public TimeZone getTimeZone()
	{
		return timeZone;
	}

	public void setTimeZone(TimeZone timeZone)
	{
		this.timeZone = timeZone;
	}

	/**
	 * Resolves the ID with TimeZone.getTimeZone, which falls back to GMT for an ID it does not
	 * recognise instead of failing, so a misspelt zone silently becomes GMT.
	 */
	public void setTimeZone(String timezone)
	{
		this.timeZone = TimeZone.getTimeZone(timezone);
	}

	public int getHeartBeatPeriod()
	{
		return heartBeatPeriod;
	}

	public void setHeartBeatPeriod(int heartBeatPeriod)
	{
		this.heartBeatPeriod = heartBeatPeriod;
	}

	public int getMaxAuthenticationTime()
	{
		return maxAuthenticationTime;
	}

	public void setMaxAuthenticationTime(int maxAuthenticationTime)
	{
		this.maxAuthenticationTime = maxAuthenticationTime;
	}

	public int getMaxSignOffTime()
	{
		return maxSignOffTime;
	}

	public void setMaxSignOffTime(int maxSignOffTime)
	{
		this.maxSignOffTime = maxSignOffTime;
	}
	
	/**
	 * Creates the map on first call with an initial capacity of 4 and returns the live map, not a
	 * copy, so callers add parameters by putting into the returned map; it never returns null.
	 */
	public Map<String,String> getExtraParameters(){
		if(extraParameters == null)
			extraParameters = new HashMap<String, String>(4);
		return extraParameters;
	}

	public boolean isDynamic()
	{
		return dynamic;
	}

	public void setDynamic(boolean dynamic)
	{
		this.dynamic = dynamic;
	}

	/**
	 * Abstract so each subclass decides how its fields, including the factories and the
	 * extra-parameters map, are copied; nothing in this class copies them.
	 */
	@Override
	public abstract Object clone();

	public MessageRetransmissionFilter getMessageRetransmissionFilter()
	{
		return messageRetransmissionFilter;
	}

	public void setMessageRetransmissionFilter(MessageRetransmissionFilter messageRetransmissionFilter)
	{
		this.messageRetransmissionFilter = messageRetransmissionFilter;
	}

	public SessionOutputFactory getSessionOutputFactory()
	{
		return sessionOutputFactory;
	}

	public void setSessionOutputFactory(SessionOutputFactory sessionOutputFactory)
	{
		this.sessionOutputFactory = sessionOutputFactory;
	}

	public ScheduleFactory getSessionScheduleFactory()
	{
		return sessionScheduleFactory;
	}

	public void setScheduleFactory(ScheduleFactory sessionScheduleFactory)
	{
		this.sessionScheduleFactory = sessionScheduleFactory;
	}

	public ControlMessageEnricherFactory getControlMessageEnricherFactory()
	{
		return controlMessageEnricherFactory;
	}

	public void setControlMessageEnricherFactory(ControlMessageEnricherFactory controlMessageEnricherFactory)
	{
		this.controlMessageEnricherFactory = controlMessageEnricherFactory;
	}

	public SessionMessageValidator getSessionMessageValidator()
	{
		return sessionMessageValidator;
	}

	public void setSessionMessageValidator(SessionMessageValidator sessionMessageValidator)
	{
		this.sessionMessageValidator = sessionMessageValidator;
	}

	public String getLoadedFrom()
	{
		return loadedFrom;
	}

	public void setLoadedFrom(String loadedFrom)
	{
		this.loadedFrom = loadedFrom;
	}

	public ScheduleConfiguration getScheduleConfiguration()
	{
		return scheduleConfiguration;
	}

	/**
	 * Schedule configuration of the session, kept apart from the schedule factory.
	 * 
	 * @see SessionConfiguration#setScheduleFactory
	 */
	public void setScheduleConfiguration(ScheduleConfiguration scheduleConfiguration)
	{
		this.scheduleConfiguration = scheduleConfiguration;
	}

	/**
	 * Stores the filter that getBusinessMessageRetransmissionFilter returns, although the two
	 * method names differ.
	 */
	public void setBusinessMessageRetransmitterFilter(BusinessMessageRetransmitterFilter businessMessageRetransmitterFilter)
	{
		this.businessMessageRetransmitterFilter = businessMessageRetransmitterFilter;
	}

	public BusinessMessageRetransmitterFilter getBusinessMessageRetransmissionFilter()
	{
		return businessMessageRetransmitterFilter;
	}
}
