package me.zhenchuan.e;

public class e {

    /** An IPv4 address held as a number, as dotted text. */
    public static String E(long ip) {
        return (ip >> 24 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip & 0xff);
    }
}
