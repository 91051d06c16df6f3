// Stand-in for the store's in-app update service (stubs/): answers "no update" unless a test sets one.
package d.c.b.c.a.a;

/** The component: f gives the update manager. */
public class u {
    public final h_2 f;

    public u(h_2 module) {
        f = module;
    }
}
