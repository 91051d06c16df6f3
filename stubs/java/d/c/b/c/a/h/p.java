// Stand-in for the store service's task classes (stubs/).
package d.c.b.c.a.h;

import java.util.concurrent.Executor;

/** A task completed with its result. */
public class p<T> extends d_2<T> {
    private final T result;

    public p(T result) {
        this.result = result;
    }

    /** Hands the result to the listener through the executor. */
    public d_2<T> a(Executor executor, final b<T> listener) {
        executor.execute(new Runnable() {
            public void run() {
                listener.a(result);
            }
        });
        return this;
    }
}
