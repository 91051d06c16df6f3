// Stand-in for the store's in-app update service (stubs/): answers "no update" unless a test sets one.
package d.c.b.c.a.a;

/** The update options: its type (1 is immediate). */
public class c_2 {
    public final int type;

    private c_2(int type) {
        this.type = type;
    }

    public static c_2 a(int type) {
        return new c_2(type);
    }
}
