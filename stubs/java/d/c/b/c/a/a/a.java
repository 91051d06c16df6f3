// Stand-in for the store's in-app update service (stubs/): answers "no update" unless a test sets one.
package d.c.b.c.a.a;

import android.app.PendingIntent;

/** What the store says about an update. */
public abstract class a {
    /** The intent that starts the update flow with these options, or null when none is allowed. */
    public abstract PendingIntent a(c_2 options);
}
