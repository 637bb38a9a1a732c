package com.ixvalio.stamp4j.sctp;

import com.ixvalio.stamp4j.Msg;
import com.ixvalio.util.ByteBuffer;
import com.sun.nio.sctp.SctpChannel;

import java.io.IOException;

/**
 * An STAMP over SCTP associated with a client
 * 
 * Handles reading data from SctpChannel and writing data to it
 */
public class STAMPSctpConnection extends AbstractSctpConnection {
  
  public STAMPSctpConnection(SctpChannelManager socketManager, SctpChannel socketChannel, SctpConnectionAware aware) throws IOException {
    super(socketManager, socketChannel, aware);
  }

  @Override
  public void write(Msg message, ByteBuffer buf) {
    // buf arrives as the encoder left it and is flipped here, once, before writing. msg is unused
    // because only the encoded bytes are sent.
    buf.flip();
    writeByteBuffer(buf);
  }
  
}
