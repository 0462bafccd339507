/*
 * Called on the main thread by ScanHandler, for each message whose owner is still reachable.
 */
package app.core.handler;

import android.os.Message;

/**
 * Receives the messages of a ScanHandler.
 */
public interface MessageCallback {
    void handleMessage(Message msg);
}
