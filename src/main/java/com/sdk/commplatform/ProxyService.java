/*
 * Forwards a service start. onStartCommand copies the intent, retargets it at the class named in
 * extra.class in this package, starts that service and stops itself without asking to be
 * restarted. Binding is refused with null.
 */
package com.sdk.commplatform;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Trampoline: starts the service named in the "extra.class" extra, passing the same extras on.
 */
public class ProxyService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent target = new Intent(intent);
        target.setClassName(this, intent.getStringExtra("extra.class"));
        startService(target);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
