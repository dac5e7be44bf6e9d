/*
 * Resolves a hostname to all of its addresses and reorders them so that IPv4 addresses come before
 * IPv6, which makes OkHttp try IPv4 routes first.
 */
package com.sylarel.enplus.frame.net;

import okhttp3.Dns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class Ipv4FirstDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {

        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
            List<InetAddress> addresses = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(hostname)) {
                if (address instanceof Inet4Address) {
                    // Inserting at index 0 also reverses the order of the IPv4 addresses among
                    // themselves. For example, [A4, B6, C4] becomes [A4], then [A4, B6], then [C4,
                    // A4, B6], while IPv6 addresses keep their order.
                    addresses.add(0, address); // Ipv4 优先访问
                } else {
                    addresses.add(address);
                }
            }
            return addresses;
        } catch (NullPointerException e) {
            // A NullPointerException from the lookup is rethrown as UnknownHostException, with the
            // NullPointerException as its cause, because that is the only exception type lookup
            // declares.
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
