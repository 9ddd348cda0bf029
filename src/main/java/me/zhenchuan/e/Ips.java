package me.zhenchuan.e;

public class Ips {

    /** An IPv4 address held as a number, as dotted text. */
    public static String dotted(long ip) {
        // Only the low 32 bits count: 0xC0A80001 gives 192.168.0.1.
        return (ip >> 24 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip & 0xff);
    }
}
