package app.ads.preload.loader;

import android.content.Context;

import com.qq.e.ads.nativ.ADSize;
import com.sdk.ad.param.AdSize;

import app.ads.preload.AdConfig;

/**
 * A place in a screen that asks for an ad: its position id, its type (from AdConfig) and the
 * sizes the screen asks for, kept in its request config.
 */
public class AdPosition {
    private final int id;
    private final RequestConfig requestConfig = new RequestConfig();

    public AdPosition(Context context, int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }

    public int type() {
        return AdConfig.typeOf(id);
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    /** The sizes asked for: the native ad size (GDT form) and the view size; the margin is not used. */
    public static class RequestConfig {
        private ADSize nativeSize;
        private AdSize adSize;

        public ADSize getNativeSize() {
            return nativeSize;
        }

        public void setNativeSize(ADSize size) {
            nativeSize = size;
        }

        public AdSize getAdSize() {
            return adSize;
        }

        public void setAdSize(AdSize size) {
            adSize = size;
        }

        public void setSizeParam(AdSize size) {
        }
    }
}
