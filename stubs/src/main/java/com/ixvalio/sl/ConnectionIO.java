// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sl;

import com.ixvalio.util.ByteBuffer;

/**
 * A connection that frames and sends an encoded message. The message is handed over in write mode
 * (its position is its length).
 */
public interface ConnectionIO {
	void write(ByteBuffer encoded);
}
