// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sl;

/**
 * DiffServ (DSCP) traffic classes a socket may be marked with.
 */
public enum DiffServ {
	DEFAULT, CS1, AF11, AF12, AF13, CS2, AF21, AF22, AF23, CS3, AF31, AF32, AF33, CS4, AF41, AF42, AF43, CS5, EF, CS6, CS7
}
