// Stand-in for the store's in-app update service (stubs/): answers "no update" unless a test sets one.
package d.c.b.c.a.a;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import d.c.b.c.a.h.d_2;
import d.c.b.c.a.h.p;

/** The update manager. */
public class b {
    /** Update availability the store answers: 1 none; a test's own call may set 2, available. */
    public static int availability = 1;
    private final Context context;

    public b(Context context) {
        this.context = context;
    }

    public d_2<a> a() {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return new p<a>(new r(availability, PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE)));
    }

    /** Starts the update flow; its result reaches the activity under requestCode. */
    public boolean b(a info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        PendingIntent intent = info.a(c_2.a(type));
        if (intent == null) return false;
        activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0);
        return true;
    }
}
