package com.ixderio.common.common.util;

import java.io.IOException;
import java.net.InetAddress;

public class NetIpAddressPingUtil {

    /**
     * Whether the host answers within timeout milliseconds. host may be a bare host or IP, or an
     * address like "http://host:port/path", of which only the host is used.
     */
    public static boolean ping01(String host, int timeout) {
        String h = host.trim();
        int scheme = h.indexOf("://");
        if (scheme >= 0) {
            h = h.substring(scheme + 3);
        }
        int end = h.length();
        for (char c : new char[]{'/', ':', '?'}) {
            int i = h.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        h = h.substring(0, end);
        try {
            return InetAddress.getByName(h).isReachable(timeout);
        } catch (IOException e) {
            return false;
        }
    }
}
