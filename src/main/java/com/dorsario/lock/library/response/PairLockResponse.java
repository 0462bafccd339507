package com.dorsario.lock.library.response;

/**
 * The lock's answer to a pairing request: the new key record, stored by the local key store.
 */
public class PairLockResponse extends OpenLockResponse {

    public PairLockResponse(String macAddress) {
        super(macAddress);
    }
}
