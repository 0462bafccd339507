// Stand-in for the JPush Android SDK (cn.jpush.android.service.JCommonService): the SDK's keep-alive service; here it only binds nothing and stays started.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
