// Stand-in for the ads SDK's internal checks and logging (stubs/).
package d.c.b.a.b.m;

import android.util.Log;

public class d_2 {
    /** Throws when the object is null, naming the class it should have been. */
    public static <T> T g(T object, Class<T> type) {
        if (object == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
        return object;
    }

    public static void P2(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
