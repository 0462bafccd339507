// Stand-in for the JPush Android SDK (cn.jpush.android.api.NotificationMessage): a notification-bar message.
package cn.jpush.android.api;

/**
 * The JPush SDK class has many more public fields than these four.
 */
public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationTitle='" + notificationTitle
                + "', notificationContent='" + notificationContent + "', notificationExtras='" + notificationExtras + "'}";
    }
}
