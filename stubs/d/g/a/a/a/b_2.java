// Stand-in for the maker's base-library alarm: holds the alarm listener type.
package d.g.a.a.a;

public class b_2 {
    /** Told the id of an alarm that went off. */
    public interface c_2 {
        void a(int id);
    }
}
