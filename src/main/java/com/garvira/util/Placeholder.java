/*
 * Calling fail dereferences null and always throws a NullPointerException.
 */
package com.garvira.util;

public class Placeholder {
    public void fail() {
        Object o = null;
        o.hashCode();
    }
}
