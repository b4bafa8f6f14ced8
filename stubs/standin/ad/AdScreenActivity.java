// Stand-in for the ad and content SDKs' own screen (not served): a full-screen or reward video placeholder, or a content item's page, in an activity of its own.
package standin.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/** Shows {@link AdPlaceholder#fullSize}; its "关闭" finishes the screen. */
public class AdScreenActivity extends Activity {
    private static final SparseArray<AdPlaceholder.Events> EVENTS = new SparseArray<>();
    private static int lastId;

    /** Opens the screen; {@code e} hears what the user does on it. */
    public static void open(Context context, int color, int seconds, String text, AdPlaceholder.Events e) {
        EVENTS.put(++lastId, e);
        Intent intent = new Intent(context, AdScreenActivity.class).putExtra("id", lastId)
                .putExtra("color", color).putExtra("seconds", seconds).putExtra("text", text);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra("id", 0);
        AdPlaceholder.Events e = EVENTS.get(id, new AdPlaceholder.Events() {});
        EVENTS.remove(id);
        Intent intent = getIntent();
        setContentView(AdPlaceholder.fullSize(this, intent.getIntExtra("color", AdPlaceholder.CONTENT),
                intent.getIntExtra("seconds", 0), intent.getStringExtra("text"), e, page -> finish()));
    }
}
