// Stand-in for the maker's buy-channel SDK: its key for the activation report, null unless a test sets it.
package d.f.d;

public class a {
    public static String a = null;
}
