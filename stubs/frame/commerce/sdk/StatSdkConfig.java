// Stand-in for the maker's commerce statistics config; there is no statistics service to set up here.
package frame.commerce.sdk;

public class StatSdkConfig {
    public static void init() {
    }
}
