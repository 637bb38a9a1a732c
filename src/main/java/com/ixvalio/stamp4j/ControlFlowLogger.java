/*
 * Writes each control message sent or received to the log, tagged with an optional logger name,
 * the session, the direction and the control class. Heartbeat and heartbeat-response messages go
 * at debug level and all others at info, so heartbeat traffic stays quiet unless debug is on. Each
 * line reads like "[gw][session][in][class] message", with the leading name absent when the
 * no-argument constructor is used.
 */
package com.ixvalio.stamp4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Logging the control messages
 * </p>
 */

public class ControlFlowLogger implements ControlFlowListener {

    private static final String SENDING      = brackets("out");
    private static final String RECEIVING    = brackets("in");
    
    private static final Logger log      = LoggerFactory.getLogger(ControlFlowLogger.class);
    
    /**
     * Already bracketed, or empty, so it is prepended to each line as is.
     */
    private final String        name;

    public ControlFlowLogger() {
        this.name = "";
    }
    
    public ControlFlowLogger(String name) {
        this.name = brackets(name);
    }
    
    private static String brackets(Object what) {
        return "[" + what + "]";
    }
    
    /**
     * The level is checked before the line is built, so no text is made when it would not be
     * logged. With a null session the raw Msg is printed; otherwise the session supplies its
     * readable form.
     */
    private void log(String way, Session session, ControlClassEnum controlClassEnum, Msg msg) {
        if (controlClassEnum == STAMPControlClassEnum.HeartBeat || controlClassEnum == STAMPControlClassEnum.HeartBeatResp) {
            if (log.isDebugEnabled()) {
                Object message = session != null ? session.readableMessage(msg) : msg;
                log.debug(name + brackets(session) + way + brackets(controlClassEnum) + " " + message);
            }
        } else {
            if (log.isInfoEnabled()) {
                Object message = session != null ? session.readableMessage(msg) : msg;
                log.info(name + brackets(session) + way + brackets(controlClassEnum) + " " + message);
            }
        }
    }
    
    @Override
    public void onControlReceiving(Session session, ControlClassEnum controlClassEnum, Msg msg) {
        log(RECEIVING, session, controlClassEnum, msg);
    }
    
    @Override
    public void onControlSending(Session session, ControlClassEnum controlClassEnum, Msg msg) {
        log(SENDING, session, controlClassEnum, msg);
    }
}
