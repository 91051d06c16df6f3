// Stand-in for the store's in-app update service (stubs/): answers "no update" unless a test sets one.
package d.c.b.c.a.a;

import android.content.Context;

/** Holds the context the update manager is made with. */
public class h_2 {
    public final Context context;

    public h_2(Context context) {
        this.context = context;
    }

    public b a() {
        return new b(context);
    }
}
