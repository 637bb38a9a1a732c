// Stand-in written from this project's callers: not the original library class. The only caller, the in-JVM
// test double ipc/mock/PipeFactory, extends it and calls none of its members.
package com.ixvalio.pipe;

/**
 * Creates and opens named pipes.
 */
public class PipeFactory {
}
