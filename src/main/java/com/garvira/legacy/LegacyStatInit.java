/*
 * Deprecated subclass of d.g.a.a.a.n.a whose static init(Context) runs no statements.
 */
package com.garvira.legacy;

import android.content.Context;

@Deprecated
public class LegacyStatInit extends d.g.a.a.a.n.a {

    public static void init(Context context) {
    }
}
