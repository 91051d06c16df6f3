// Stand-in for the store's in-app update service (stubs/): answers "no update" unless a test sets one.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    /** Makes the manager with the application context, or the given one when there is none. */
    public static AppUpdateManager create(Context context) {
        Context applicationContext = context.getApplicationContext();
        return new AppUpdateManager(applicationContext == null ? context : applicationContext);
    }
}
