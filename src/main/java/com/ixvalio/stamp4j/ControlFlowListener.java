package com.ixvalio.stamp4j;

/**
 * <p>
 * Interface that reacts to the control messages flow
 * </p>
 * 
 * @see ControlFlowLogger
 */

public interface ControlFlowListener
{
    /**
     * What to do when a control message is sent
     * 
     * @param session
     *            Session
     * @param controlClassEnum
     *            {@link ControlClassEnum}
     * @param msg
     *            Msg
     */
    public void onControlSending(Session session, ControlClassEnum controlClassEnum, Msg msg);
    
    /**
     * What to do when a control message is received
     * 
     * @param session
     *            Session
     * @param controlClassEnum
     *            {@link ControlClassEnum}
     * @param msg
     *            Msg
     */
    public void onControlReceiving(Session session, ControlClassEnum controlClassEnum, Msg msg);
}
