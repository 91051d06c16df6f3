// Stand-in for the store service's task classes (stubs/).
package d.c.b.c.a.h;

/** A task that completes with a result. */
public abstract class d_2<T> {
}
