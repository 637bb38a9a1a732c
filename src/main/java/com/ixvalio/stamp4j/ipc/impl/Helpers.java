/*
 * Byte helpers for queue messages: printing a buffer's bytes as unsigned values, copying a Java
 * NIO buffer to an array, and writing or reading a 32-bit integer as four big-endian bytes, in an
 * array or in an NIO buffer.
 */
package com.ixvalio.stamp4j.ipc.impl;

import java.io.PrintStream;

public class Helpers {

    public static void dumpBuffer(byte[] buff) {

        dumpBuffer(buff, System.out);
    }

    public static void dumpBuffer(byte[] buff, PrintStream stream) {

        stream.println("Buffer size=" + buff.length + ":");

        for (int i = 0; i < buff.length; i++) {

            int value = buff[i];

            // Prints each byte as unsigned, so byte -1 becomes 255.
            if (value < 0) {
                value += 256;
            }

            stream.print(String.format("%d ", value));
        }

        stream.println();

    }

    public static byte[] bytesFromByteBuffer(java.nio.ByteBuffer buff) {

        return com.ixvalio.util.ByteBuffer.wrap(buff).asByteArray();

    }

    public static void encodeInteger(int what, byte[] to, int offset) {

        // Most significant byte first: 0x01020304 at offset 0 gives 1, 2, 3, 4. Offset plus 4 must
        // fit in the array.
        to[0 + offset] = (byte) (what >> 24);
        to[1 + offset] = (byte) (what >> 16);
        to[2 + offset] = (byte) (what >> 8);
        to[3 + offset] = (byte) what;
    }

    static public void encodeInteger(int what, java.nio.ByteBuffer to, int offset) {

        // Clear resets the position to 0 and the limit to the capacity, dropping any earlier
        // limit, so any offset up to capacity minus 4 can be written; the position ends at offset
        // plus 4.
        to.clear();
        to.position(offset);

        to.put((byte) (what >> 24));
        to.put((byte) (what >> 16));
        to.put((byte) (what >> 8));
        to.put((byte) (what));
    }

    public static int decodeInteger(byte[] from, int offset) {

        // Masking with 0xff keeps each byte unsigned before the shift. Four 0xff bytes give -1,
        // and without the mask a negative low byte would set all the high bits.
        return (from[0 + offset] & 0xff) << 24 |
                (from[1 + offset] & 0xff) << 16 |
                (from[2 + offset] & 0xff) << 8 |
                (from[3 + offset] & 0xff);
    }

    static public int decodeInteger(java.nio.ByteBuffer from, int offset) {

        from.clear();
        from.position(offset);

        return (from.get() & 0xff) << 24 |
                (from.get() & 0xff) << 16 |
                (from.get() & 0xff) << 8 |
                (from.get() & 0xff);
    }

    // ================================================================== //

    public static void main(String... strings) {

        int[] values = { -1, 42, Integer.MAX_VALUE, Integer.MIN_VALUE };

        byte[] buff = new byte[4];
        java.nio.ByteBuffer nioBuff = java.nio.ByteBuffer.allocate(4);

        for (int value : values) {

            Helpers.encodeInteger(value, buff, 0);
            Helpers.encodeInteger(value, nioBuff, 0);

            int decoded = Helpers.decodeInteger(buff, 0);
            int decodedBB = Helpers.decodeInteger(nioBuff, 0);

            System.out.println("encode: " + value + " / decoded: " + decoded + " / decodedBB: " + decodedBB);
        }
    }

}
