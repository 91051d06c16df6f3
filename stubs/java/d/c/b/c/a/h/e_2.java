// Stand-in for the store service's task classes (stubs/).
package d.c.b.c.a.h;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class e_2 {
    /** Runs on the main thread. */
    public static final Executor a = new Executor() {
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
}
