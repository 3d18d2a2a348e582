// Stand-in for the JPush push service SDK (cn.jpush.android.service.JCommonService), not rebuilt: a Service that
// does nothing, so the app's PushService (declared in the manifest) has its base class.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
