/*
 * Walks every network interface and its addresses and returns the first IPv6 address that is not
 * loopback, link-local or site-local, as text without a zone suffix. Any exception while listing
 * is printed, and the result is then "".
 */
package com.solratec.util;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's global IPv6 address, or "" when it has none.
 */
public class IPv6Util {
    public static String getIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLoopbackAddress()
                            && !address.isLinkLocalAddress() && !address.isSiteLocalAddress()) {
                        String host = address.getHostAddress();
                        // getHostAddress can append a "%" scope suffix, which is cut off here.
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
