package com.dorsario.lock.library.response;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Response;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * What all answers share: a string-protocol answer is complete at the "}~" trailer or once it
 * carries "succ" (the failure words are handled by Response); a protobuf answer is a
 * TSLCommonResponse whose response code is the result.
 */
final class StringReply {

    static final String SUCCESS = "succ";
    static final String TRAILER = "}~";

    private StringReply() {
    }

    static boolean isEnd(String readedValue) {
        return readedValue.contains(SUCCESS) || readedValue.endsWith(TRAILER);
    }

    static int code(String readedValue) {
        return readedValue.contains(SUCCESS) ? 0 : Response.ERROR_PARSING_FAILURE;
    }

    static int protobufCode(byte[] readedValue) {
        try {
            return TSLPublic.TSLCommonResponse.parseFrom(readedValue).getResponseCode();
        } catch (InvalidProtocolBufferException e) {
            return Response.ERROR_PARSING_FAILURE;
        }
    }
}
