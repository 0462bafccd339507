/*
 * Carries only the device and a code supplied by the caller; both the send string and the body are
 * null.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.library.Request;

public class PreConnectRequest extends Request {
    public PreConnectRequest(String mac, String code) {
        super(mac, code);
    }

    @Override
    public String genSendString() {
        return null;
    }

    @Override
    public byte[] getBody() {
        return null;
    }
}
