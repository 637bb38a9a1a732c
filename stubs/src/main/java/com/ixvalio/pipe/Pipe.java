// Stand-in written from this project's callers: not the original library class. The only caller, the in-JVM
// test double ipc/mock/Pipe, implements it and calls none of its members.
package com.ixvalio.pipe;

/**
 * One end of a named pipe.
 */
public interface Pipe {
}
