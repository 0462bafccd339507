/*
 * Binds to the main looper, so handleMessage runs on the main thread whatever thread posted the
 * message. Only a weak reference is kept, so the owner must be held strongly elsewhere; once it is
 * collected, messages are silently dropped.
 */
package app.core.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes each message to its owner, held weakly so a pending message
 * does not keep the owner alive.
 */
public class ScanHandler extends Handler {

    private final WeakReference<MessageCallback> owner;

    public ScanHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        owner = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = owner.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
