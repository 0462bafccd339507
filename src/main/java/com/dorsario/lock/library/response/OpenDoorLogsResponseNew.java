package com.dorsario.lock.library.response;

import com.dorsario.lock.library.Response;

/**
 * The lock's answer to the open door logs new request.
 */
public class OpenDoorLogsResponseNew extends Response {

    public OpenDoorLogsResponseNew(String macAddress) {
        super(macAddress);
    }

    @Override
    public boolean doIsEnd(String readedValue) {
        return StringReply.isEnd(readedValue);
    }

    @Override
    public int doParse(String readedValue) {
        return StringReply.code(readedValue);
    }

    @Override
    public int doParseProtocbuf(byte[] readedValue) {
        return StringReply.protobufCode(readedValue);
    }
}
