/*
 * Reports one lock exchange's outcome: the parsed Response, or a failure code.
 */
package com.dorsario.lock.library;

/**
 * Result of a lock operation: the parsed response, or an error code (see Response.ERROR_*).
 */
public interface CallBack {

    void onSuccess(Response response);

    void onFail(int errcode);
}
