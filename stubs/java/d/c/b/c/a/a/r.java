// Stand-in for the store's in-app update service (stubs/): answers "no update" unless a test sets one.
package d.c.b.c.a.a;

import android.app.PendingIntent;

public class r extends a {
    /** Update availability: 1 none, 2 available. */
    public final int c;
    private final PendingIntent updateIntent;

    public r(int c, PendingIntent updateIntent) {
        this.c = c;
        this.updateIntent = updateIntent;
    }

    @Override
    public PendingIntent a(c_2 options) {
        return c == 2 ? updateIntent : null;
    }
}
