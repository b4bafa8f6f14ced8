// Stand-in for the maker's AB-test SDK request: GETs the URL in the system property "abtest.url" with the builder's parameters (OkHttp).
package com.sdk.abtest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.net.base.RequestError;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AbTestRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, String> params;

    private AbTestRequest(Map<String, String> params) {
        this.params = params;
    }

    /** Sends the request; the callback runs on the main thread. */
    public void request(final AbTestCallback callback) {
        String base = System.getProperty("abtest.url");
        HttpUrl url = base == null ? null : HttpUrl.parse(base);
        if (url == null) {
            fail(callback, new RequestError(-1, "AB-test url not set: " + base));
            return;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        CLIENT.newCall(new Request.Builder().url(urlBuilder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestError error = new RequestError(-1, e.getMessage());
                error.initCause(e);
                fail(callback, error);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(callback, new RequestError(response.code(), response.message()));
                        return;
                    }
                    final String json = body == null ? "" : body.string();
                    MAIN.post(() -> callback.onSuccess(json));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private static void fail(final AbTestCallback callback, final RequestError error) {
        MAIN.post(() -> callback.onError(error));
    }

    public static class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder(Integer[] sids) {
            StringBuilder sb = new StringBuilder();
            for (Integer sid : sids) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(sid);
            }
            params.put("sid", sb.toString());
        }

        public Builder setProductId(int productId) {
            params.put("product_id", String.valueOf(productId));
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            params.put("version_code", String.valueOf(versionCode));
            return this;
        }

        public Builder setCountry(String country) {
            params.put("country", String.valueOf(country));
            return this;
        }

        public Builder setBuyChannel(String buyChannel) {
            params.put("buy_channel", String.valueOf(buyChannel));
            return this;
        }

        public Builder setUserType(int userType) {
            params.put("user_type", String.valueOf(userType));
            return this;
        }

        public Builder setEntrance(AbTestEntrance entrance) {
            params.put("entrance", String.valueOf(entrance));
            return this;
        }

        public Builder setInstallDays(int installDays) {
            params.put("install_days", String.valueOf(installDays));
            return this;
        }

        public Builder setAndroidId(String androidId) {
            params.put("android_id", String.valueOf(androidId));
            return this;
        }

        public Builder setChannel(int channel) {
            params.put("channel", String.valueOf(channel));
            return this;
        }

        public Builder setSource(int source) {
            params.put("source", String.valueOf(source));
            return this;
        }

        public AbTestRequest build(Context context) {
            params.put("package", context.getPackageName());
            return new AbTestRequest(new LinkedHashMap<>(params));
        }
    }
}
