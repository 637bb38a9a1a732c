/*
 * Logs each control message a session sends or receives at info level, together with its readable
 * form, and skips heartbeats and heartbeat responses so periodic keep-alive traffic stays out of
 * the log.
 */
package com.ixvalio.stamp4j.bundle;

import com.ixvalio.stamp4j.ControlClassEnum;
import com.ixvalio.stamp4j.ControlFlowListener;
import com.ixvalio.stamp4j.Msg;
import com.ixvalio.stamp4j.STAMPControlClassEnum;
import com.ixvalio.stamp4j.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Outputs control flow events, except heartbeats, to the logger.
 */
public class CustomControlFlowLogger implements ControlFlowListener {
    private final Logger log = LoggerFactory.getLogger(CustomControlFlowLogger.class);

    protected void logInfo(Session session, String message) {
        // The check only skips the log call; callers have already built the message text by this
        // point.
        if (log.isInfoEnabled()) {
            log.info("[" + session.toString() + "] " + message);
        }
    }

    @Override
    public void onControlReceiving(Session session, ControlClassEnum controlClass, Msg msg) {
        // Both heartbeat classes are excluded; every other control class is logged on receipt.
        if (controlClass != STAMPControlClassEnum.HeartBeat && controlClass != STAMPControlClassEnum.HeartBeatResp) {
            logInfo(session,"Receiving Control ["+controlClass+"] "+session.readableMessage(msg));
        }
    }

    @Override
    public void onControlSending(Session session, ControlClassEnum controlClass, Msg msg) {
        // Same filter as on receipt, applied to outgoing control messages.
        if (controlClass != STAMPControlClassEnum.HeartBeat && controlClass != STAMPControlClassEnum.HeartBeatResp) {
            logInfo(session,"Sending Control ["+controlClass+"] "+session.readableMessage(msg));
        }
    }
}
