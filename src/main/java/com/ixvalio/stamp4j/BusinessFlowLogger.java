/*
 * Implements the business flow callbacks by writing one info-level log line per event, formatted
 * with the session, message class and message. Each callback checks that info is enabled before
 * building the argument array, so disabled logging costs only that check. Subclasses can reuse the
 * protected logger and logInfo to change the output.
 */
package com.ixvalio.stamp4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessFlowLogger implements BusinessFlowListener {
    
    private static final String RECEIVING_BUSINESS = "[{}] Receiving Business [{}] {}";
    
    private static final String BUFFERING_BUSINESS = "[{}] Buffering Business [{}] {}";
    
    private static final String SENDING_BUSINESS = "[{}] Sending Business [{}] {}";

    private static final String RETRANS_BUSINESS = "[{}] Retrans Business [{}] {}";
        
    protected final Logger log;

    /**
     * Logs under the runtime class, so a subclass gets its own logger name.
     */
    public BusinessFlowLogger() {
        log = LoggerFactory.getLogger(getClass());
    }
    
    /**
     * Logs under the given class instead, letting callers choose the log category.
     */
    public BusinessFlowLogger(Class<?> logDomain) {
        log = LoggerFactory.getLogger(logDomain);
    }    
    
    protected void logInfo(String msgPattern, Session session, String messageClass, Msg msg) {
        // Each pattern has three placeholders, filled in order by session, message class and
        // message.
        log.info(msgPattern, new Object[] {session, messageClass, msg});
    }    
    
    @Override
    public void onBusinessBuffering(Session session, String messageClass, Msg msg) {
        if(log.isInfoEnabled()) {
            logInfo(BUFFERING_BUSINESS, session, messageClass, msg);
        }
    }

    @Override
    public void onBusinessReceiving(Session session, String messageClass, Msg msg) {
        if(log.isInfoEnabled()) {
            logInfo(RECEIVING_BUSINESS, session, messageClass, msg);
        }
    }

    @Override
    public void onBusinessSending(Session session, String messageClass, Msg msg) {
        if(log.isInfoEnabled()) {
            logInfo(SENDING_BUSINESS, session, messageClass, msg);
        }
    }

    @Override
    public void onRetransBusiness(Session session, String messageClass, Msg msg) {
        if(log.isInfoEnabled()) {
            logInfo(RETRANS_BUSINESS, session, messageClass, msg);
        }
    }
}
