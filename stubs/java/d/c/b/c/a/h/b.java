// Stand-in for the store service's task classes (stubs/).
package d.c.b.c.a.h;

/** Receives a task's result. */
public interface b<T> {
    void a(T result);
}
