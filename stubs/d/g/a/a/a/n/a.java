// Stand-in for the base class of the maker's statistics SDK; LegacyStatInit needs nothing from it.
package d.g.a.a.a.n;

public class a {
}
