// Stand-in for the store's in-app update service (stubs/): answers "no update" unless a test sets one.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

/** The update manager. */
public class AppUpdateManager {
    /** Update availability the store answers: none; a test's own call may set UPDATE_AVAILABLE. */
    public static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        // No store query is made: the task is already complete and its intent only opens the app's
        // market page, whereas Play Core answers asynchronously.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return Tasks.forResult(new AppUpdateInfo(availability, PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE)));
    }

    /** Starts the update flow; its result reaches the activity under requestCode. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        PendingIntent intent = info.updateIntent(AppUpdateOptions.defaultOptions(type));
        if (intent == null) return false;
        activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0);
        return true;
    }
}
