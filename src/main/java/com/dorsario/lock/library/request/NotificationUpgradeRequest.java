/*
 * Builds the text frame for command "97". It holds the height id, the secret, runs of fixed zero
 * fields around two getTime stamps, the low id, and fixed fields ending in "20" followed by a
 * third timestamp. There is no UUID or index field.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.library.Request;

import java.util.Date;

public class NotificationUpgradeRequest extends Request {
    public NotificationUpgradeRequest(String dstInfo) {
        super(dstInfo, "97");
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append(getHeightId());
        sb.append(getSecret());
        sb.append("0");
        sb.append("0000");
        sb.append("0000");
        // getTime is not overridden in this class, so both stamps use the base Request format.
        // Only the last field uses DATE_FORMAT10 directly.
        sb.append(getTime());
        sb.append("0");
        sb.append("0000");
        sb.append("0000");
        sb.append(getTime());
        sb.append("00");
        sb.append("0000");
        sb.append(getLowId());
        sb.append("00");
        sb.append("00");
        sb.append("20");
        sb.append(DATE_FORMAT10.format(new Date()));
        return sb.toString();
    }
}
