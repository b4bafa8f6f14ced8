// Stand-in for the obfuscated image loader handed to NativeCPUView (the content items here carry no image).
package d.c;

import android.content.Context;

public class a {

    public a(Context context) {
    }
}
