/*
 * Builds the string-form request with code "16". In place of a time it sends the lock MAC with
 * colons removed and its first two characters dropped, so "AA:BB:CC:DD:EE:FF" becomes
 * "BBCCDDEEFF".
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.library.Request;

/**
 * 获得mac地址和mcu_version
 */
public class PerfectInformationRequest extends Request {
    public PerfectInformationRequest(String mac) {
        super(mac, "16");
    }

    @Override
    public String genSendString() {
        StringBuilder sBuilder = new StringBuilder(84);
        sBuilder.append(getHeightId())
                .append(getUUID())
                .append(getSecret())
                .append(getLockMacAddress().replace(":","").substring(2))
                .append("000000")
                .append(getLowId())
                .append("000000000000000000000000000000000000");
        return sBuilder.toString();
    }
}
