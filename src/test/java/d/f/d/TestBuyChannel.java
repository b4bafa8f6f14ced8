package d.f.d;

import android.content.Context;

/** Tests only: stores the "bought" answer that the buy-channel stand-in (c_2.f) reads. */
public final class TestBuyChannel {
    private TestBuyChannel() {}

    public static void setBought(Context context, boolean bought) {
        context.getSharedPreferences("buy_channel_sdk", Context.MODE_PRIVATE).edit().putBoolean("bought", bought).apply();
    }
}
