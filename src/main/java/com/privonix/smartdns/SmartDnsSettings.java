package com.privonix.smartdns;

/**
 * Settings of the smart DNS resolver.
 */
public class SmartDnsSettings {

    private static volatile boolean sDefaultHttpDnsAddr = false;

    /** Whether names are resolved through the built-in HTTP DNS server address. */
    public static void setDefaultHttpDnsAddr(boolean useDefault) {
        sDefaultHttpDnsAddr = useDefault;
    }
}
