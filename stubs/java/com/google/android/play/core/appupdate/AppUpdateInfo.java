// Stand-in for the store's in-app update service (stubs/): answers "no update" unless a test sets one.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

import com.google.android.play.core.install.model.UpdateAvailability;

/** What the store says about an update. */
public class AppUpdateInfo {
    private final int updateAvailability;
    private final PendingIntent updateIntent;

    AppUpdateInfo(int updateAvailability, PendingIntent updateIntent) {
        this.updateAvailability = updateAvailability;
        this.updateIntent = updateIntent;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /**
     * Any type counts as allowed whenever an update is available; Play Core checks each type
     * separately.
     */
    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return updateIntent(options) != null;
    }

    /** The intent that starts the update flow with these options, or null when none is allowed. */
    PendingIntent updateIntent(AppUpdateOptions options) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE ? updateIntent : null;
    }
}
