// Stand-in for the JPush Android SDK (cn.jpush.android.service.JPushMessageReceiver): turns local broadcasts into the SDK's callbacks, on a worker thread.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Only onMessage, onNotifyMessageArrived and onNotifyMessageOpened are called, for the three
 * broadcast actions below; JPush's receiver has further callbacks, such as onRegister and
 * onAliasOperatorResult, which this stub neither declares nor calls.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_ARRIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action == null || JPushInterface.isPushStopped(context)) return;
        final Context app = context.getApplicationContext();
        final String id = intent.getStringExtra(EXTRA_MSG_ID);
        final String title = intent.getStringExtra(EXTRA_TITLE);
        final String text = intent.getStringExtra(EXTRA_MESSAGE);
        final String extra = intent.getStringExtra(EXTRA_EXTRA);
        final PendingResult pending = goAsync();
        new Thread(() -> {
            try {
                if (ACTION_MESSAGE.equals(action)) {
                    CustomMessage m = new CustomMessage();
                    m.messageId = id;
                    m.title = title;
                    m.message = text;
                    m.extra = extra;
                    onMessage(app, m);
                } else if (ACTION_NOTIFICATION_ARRIVED.equals(action) || ACTION_NOTIFICATION_OPENED.equals(action)) {
                    NotificationMessage n = new NotificationMessage();
                    n.msgId = id;
                    n.notificationTitle = title;
                    n.notificationContent = text;
                    n.notificationExtras = extra;
                    if (ACTION_NOTIFICATION_ARRIVED.equals(action)) onNotifyMessageArrived(app, n);
                    else onNotifyMessageOpened(app, n);
                }
            } finally {
                if (pending != null) pending.finish();
            }
        }, "jpush-receiver").start();
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
