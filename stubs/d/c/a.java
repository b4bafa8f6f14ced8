// Stand-in for the obfuscated image loader handed to NativeCPUView: hands on to Glide.
package d.c;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class a {

    private final Context context;

    public a(Context context) {
        this.context = context;
    }

    /** Loads the image at url into view. */
    public void load(ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }
}
