/*
 * Lists resynchronisation choices: none, all, last received, or next sequence number.
 */
package com.ixvalio.stamp4j;

public enum ForceResyncOptions
{
	NONE,
	ALL,
	LAST_SEQUENCE_RECEIVED,
	NEXT_SEQUENCE_NUMBER
}
