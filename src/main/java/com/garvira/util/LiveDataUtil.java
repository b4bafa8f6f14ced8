/*
 * Lets any thread update a MutableLiveData by posting a Runnable that calls setValue on the main
 * thread.
 */
package com.garvira.util;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData 发射数据相关工具
 */
public class LiveDataUtil {
    /**
     * 发射数据的底层实现，在主线程发送
     */
    public static <T> void postValueOnMain(final MutableLiveData<T> liveData, final T value) {
        ThreadUtil.mainThread.post(new Runnable() {
            @Override
            public void run() {
                liveData.setValue(value);
            }
        });
    }
}
