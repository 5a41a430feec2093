/*
 * Immutable carrier of a private DNS server name, which may be null, passed between components.
 */
package com.dravolia.util;

public class DNSStatusEvent {

    private final String privateDnsServerName;

    public DNSStatusEvent(String privateDnsServerName) {
        this.privateDnsServerName = privateDnsServerName;
    }

    public String getPrivateDnsServerName() {
        return privateDnsServerName;
    }
}
