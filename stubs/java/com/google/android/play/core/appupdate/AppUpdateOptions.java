// Stand-in for the store's in-app update service (stubs/): answers "no update" unless a test sets one.
package com.google.android.play.core.appupdate;

/** The update options; the stand-in allows every update type alike. */
public class AppUpdateOptions {
    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions();
    }
}
