package com.ixvalio.stamp4j.sctp;

import com.ixvalio.stamp4j.Msg;
import com.ixvalio.util.ByteBuffer;
import com.sun.nio.sctp.SctpChannel;

import java.io.IOException;

/**
 * Abstract base class for STAMP over SCTP clients
 * 
 * Handles reading data from the SCTP channel and writing data to it.
 */
public abstract class AbstractSctpConnection extends SctpChannelManager.Connection {
  /**
   * Receives every start, stop and read event of this connection. It is fixed at construction, so
   * it cannot be swapped later.
   */
  protected final SctpConnectionAware aware;
  
  public AbstractSctpConnection(SctpChannelManager socketManager, SctpChannel socketChannel, SctpConnectionAware aware) throws IOException {
    super(socketManager, socketChannel);
    this.aware = aware;
  }
  
  @Override
  public String toString() {
    return getClass().getSimpleName() + " [" + _channel + "]";
  }
  
  /**
   * Callback called when this connection has been started, i.e. ready to be used.
   */
  @Override
  protected void onStarted() {
    aware.onConnectionStarted(this);
  }
  
  /**
   * Callback called when this connection has been stopped, i.e. is no longer usable.
   * 
   * @param err  if non-null the error / exception that caused it to stop
   */
  @Override
  protected void onStopped(Exception err) {
    // err is passed through as given, so a null still means a stop with no error.
    aware.onConnectionStopped(this, err);
  }
  
  @Override
  protected void onRead(ByteBuffer buf) {
    // The buffer goes to the aware side without being parsed here; decoding is left to it.
    aware.onConnectionRead(this, buf);
  }

  /**
   * Write a message - implementing classes will determine how to write it
   * to the SCTP channel
   * 
   * @param msg the msg
   * @param buf the buffer the msg has been encoded into
   */
  public abstract void write(Msg msg, ByteBuffer buf);
  
}
