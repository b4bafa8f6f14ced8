// Stand-in for the maker's buy-channel (attribution) SDK: keeps channel, user type and user info in preferences, answers "not bought", records events.
package d.f.d;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvira.buy.BuySdkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class c_2 {

    private static final String PREFS = "buy_channel_sdk";
    private static final c_2 INSTANCE = new c_2();

    private BuySdkHelper.BuyChannelListener listener;
    private final List<Event> events = new ArrayList<>();

    /** One uploaded event: its name and parameters (null when none were given). */
    public static final class Event {
        public final String name;
        public final HashMap<String, Object> params;

        Event(String name, HashMap<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }

    public static c_2 c() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Buy channel; null until a channel was given. */
    public String a(Context context) {
        return prefs(context).getString("channel", null);
    }

    /** Buy code; no attribution service gives one here. */
    public String b(Context context) {
        return "";
    }

    /** User type of the channel; 0 (organic) until one was given. */
    public int d(Context context) {
        return prefs(context).getInt("user_type", 0);
    }

    public void e(Application application, boolean debug, BuySdkHelper.BuyChannelListener listener) {
        this.listener = listener;
    }

    /** Whether the user bought; false unless a test stored otherwise. */
    public boolean f(Context context) {
        return prefs(context).getBoolean("bought", false);
    }

    public void g(Context context, String event, HashMap<String, Object> params) {
        synchronized (events) {
            events.add(new Event(event, params));
        }
    }

    /**
     * A new channel arrives: it is kept, the user info (channel, campaign, organic or bought user)
     * is stored where the buy tracker keeps it, and the listener given to e() is told.
     */
    public void changeChannel(Context context, String channel, int userType, String campaign) {
        prefs(context).edit().putString("channel", channel).putInt("user_type", userType).apply();
        Map<String, Object> info = new HashMap<>();
        info.put("buyChannel", channel);
        info.put("campaign", campaign);
        info.put("userFrom", userType == 0 ? 0 : 1);
        context.getSharedPreferences("buy_tracker", Context.MODE_PRIVATE).edit()
                .putString("key_user_info", new JSONObject(info).toString()).apply();
        if (listener != null) {
            listener.onChannelChanged(channel);
        }
    }

    /** The events uploaded through g(), oldest first. */
    public List<Event> getEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
