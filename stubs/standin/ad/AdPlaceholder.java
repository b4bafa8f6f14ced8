// Stand-in helper shared by the ad SDK stand-ins (not served): placeholder ad views, overlays, ad screens and main-looper posting.
package standin.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.function.Consumer;

/**
 * Every ad the stand-ins serve is a solid-colour view with the word 广告. Load results are posted to
 * the main looper; show events fire when the view is attached or the overlay or screen is shown.
 */
public final class AdPlaceholder {
    public static final int CSJ = Color.rgb(33, 99, 196);
    public static final int MSDK = Color.rgb(0, 121, 107);
    public static final int KS = Color.rgb(230, 92, 0);
    public static final int CONTENT = Color.rgb(106, 27, 154);
    /** Seconds a splash counts down and a video plays. */
    public static final int SECONDS = 5;

    /** What the user does with a placeholder ad; each has an empty default. */
    public interface Events {
        default void onShow() {}
        default void onClick() {}
        /** The countdown ran out: the video ended, or the splash timed over. */
        default void onEnd() {}
        /** Closed by the user: skipped when the countdown had not run out yet. */
        default void onClose(boolean skipped) {}
    }

    private AdPlaceholder() {}

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static TextView label(Context c, String text, int size, int gravity) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setTextSize(size);
        t.setGravity(Gravity.CENTER);
        t.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        t.setPadding(24, 16, 24, 16);
        return t;
    }

    /**
     * A card of the given colour with 广告 in its middle: a click reports onClick, the corner "×"
     * (when closable) reports onClose(false), attaching to a window reports onShow.
     */
    public static FrameLayout card(Context c, int color, Events e, boolean closable) {
        FrameLayout card = new FrameLayout(c);
        card.setBackgroundColor(color);
        card.setMinimumHeight((int) (120 * c.getResources().getDisplayMetrics().density));
        card.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.addView(label(c, "广告", 20, Gravity.CENTER));
        card.setOnClickListener(v -> e.onClick());
        if (closable) {
            TextView close = label(c, "×", 18, Gravity.TOP | Gravity.END);
            close.setOnClickListener(v -> e.onClose(false));
            card.addView(close);
        }
        card.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                e.onShow();
            }
            @Override public void onViewDetachedFromWindow(View v) {}
        });
        return card;
    }

    /**
     * A full-size splash: onShow on attach, then a "跳过 n" countdown of {@code seconds} (none when
     * 0) ending in onEnd, the skip label reporting onClose(true), a click onClick.
     */
    public static FrameLayout splash(Context c, int color, int seconds, Events e) {
        TextView skip = label(c, "跳过 " + seconds, 14, Gravity.TOP | Gravity.END);
        Countdown countdown = new Countdown(skip, seconds, e);
        FrameLayout view = card(c, color, new Events() {
            @Override public void onShow() {
                e.onShow();
                if (seconds > 0) countdown.start();
            }
            @Override public void onClick() { e.onClick(); }
        }, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (seconds > 0) {
            skip.setOnClickListener(v -> {
                if (countdown.stop()) e.onClose(true);
            });
            view.addView(skip);
        }
        return view;
    }

    /**
     * Shows the ad over the activity's content (interstitial and dialog ads), as {@link #fullSize}.
     */
    public static void showOverlay(Activity activity, int color, int seconds, Events e) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(fullSize(activity, color, seconds, "广告", e, root::removeView), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the ad in a screen of its own (full-screen and reward videos), as {@link #fullSize}. */
    public static void showScreen(Activity activity, int color, int seconds, Events e) {
        AdScreenActivity.open(activity, color, seconds, "广告", e);
    }

    /**
     * A full-size ad or page with {@code text} in its middle: onShow at once, a click onClick; with
     * a countdown of {@code seconds} (a video) onEnd when it runs out; "关闭" hands the view to
     * {@code closed} and reports onClose(skipped), skipped when the countdown had not run out.
     */
    static FrameLayout fullSize(Context c, int color, int seconds, String text, Events e, Consumer<View> closed) {
        FrameLayout page = new FrameLayout(c);
        page.setBackgroundColor(color);
        page.setClickable(true);
        page.addView(label(c, text, 24, Gravity.CENTER));
        page.setOnClickListener(v -> e.onClick());
        TextView close = label(c, "关闭", 14, Gravity.TOP | Gravity.END);
        Countdown countdown = seconds > 0 ? new Countdown(null, seconds, e) : null;
        close.setOnClickListener(v -> {
            closed.accept(page);
            e.onClose(countdown != null && countdown.stop());
        });
        page.addView(close);
        e.onShow();
        if (countdown != null) countdown.start();
        return page;
    }

    /** Ticks once a second on the main looper; at 0 it reports onEnd. */
    private static final class Countdown implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final TextView label;
        private final Events events;
        private int left;
        private boolean running;

        Countdown(TextView label, int seconds, Events events) {
            this.label = label;
            this.left = seconds;
            this.events = events;
        }

        void start() {
            running = true;
            handler.postDelayed(this, 1000);
        }

        /** Stops a running countdown; true if it was still running. */
        boolean stop() {
            handler.removeCallbacks(this);
            boolean was = running;
            running = false;
            return was;
        }

        @Override public void run() {
            left--;
            if (label != null) label.setText("跳过 " + left);
            if (left > 0) {
                handler.postDelayed(this, 1000);
            } else {
                running = false;
                events.onEnd();
            }
        }
    }
}
