/*
 * Callbacks raised for each business message with its session and message class, on sending,
 * buffering, receiving and retransmission.
 */
package com.ixvalio.stamp4j;

public interface BusinessFlowListener {
    
    public void onBusinessSending(Session session, String messageClass, Msg msg);

    public void onBusinessBuffering(Session session, String messageClass, Msg msg);

    public void onBusinessReceiving(Session session, String messageClass, Msg msg);    
    
    public void onRetransBusiness(Session session, String messageClass, Msg msg);
}
