/*
 * Result callback: a status plus data on success, or a code plus a message on failure.
 */
package com.elrario.transport.ble.api;

/**
 * 通用回调
 */
public interface CommonCallback {

    void onSuccess(int status, String data);

    void onFailure(int code, String msg);
}
