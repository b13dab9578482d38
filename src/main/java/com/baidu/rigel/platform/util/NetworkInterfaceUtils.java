/*
 * Finds a local IPv4 address by walking every network interface and its addresses in the order the
 * platform reports them, stopping at the first match; socket errors surface as unchecked
 * exceptions.
 */
package com.baidu.rigel.platform.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkInterfaceUtils {

    /**
     * The first non-loopback IPv4 address of this machine, or null when it has none.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                Enumeration<InetAddress> addresses = nis.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // Wrapping the checked SocketException lets callers skip a throws clause.
            throw new IllegalStateException(e);
        }
        return null;
    }
}
