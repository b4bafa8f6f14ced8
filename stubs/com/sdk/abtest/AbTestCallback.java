// Stand-in for the maker's AB-test SDK: the result callback, called on the main thread.
package com.sdk.abtest;

import app.net.base.RequestError;

public interface AbTestCallback {
    void onSuccess(String json);

    void onError(RequestError error);
}
