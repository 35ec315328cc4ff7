package com.privonix.smartdns;

/**
 * Round-trip times measured to the servers a name resolves to.
 */
public class RttInfo {

    /** One measurement: the server's address and its round-trip time in milliseconds. */
    public static class Rtt {
        public String ip;
        public long rttMs;
    }
}
