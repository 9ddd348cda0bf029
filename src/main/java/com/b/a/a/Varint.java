package com.b.a.a;

/**
 * Numbers as zigzag varints: seven bits a byte, the high bit set while more follow, so small
 * values of either sign take few bytes.
 */
public class Varint {

    public static long read(Input in) {
        long zigzag = 0;
        for (int shift = 0; ; shift += 7) {
            int b = in.read();
            if (b < 0) {
                throw new IllegalStateException("record ends inside a number");
            }
            zigzag |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                // Undoes zigzag: 1 gives -1, 2 gives 1, 3 gives -2.
                return (zigzag >>> 1) ^ -(zigzag & 1);
            }
        }
    }

    public static void write(long value, Output out) {
        // Zigzag: 0 to 0, -1 to 1, 1 to 2, -2 to 3; so 300 becomes 600 and takes two bytes.
        long zigzag = (value << 1) ^ (value >> 63);
        while ((zigzag & ~0x7fL) != 0) {
            out.write((int) (zigzag & 0x7f) | 0x80);
            zigzag >>>= 7;
        }
        out.write((int) zigzag);
    }
}
