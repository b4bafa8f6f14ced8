/*
 * Provides a Flowable transformer that subscribes upstream on the io scheduler and delivers items
 * on the Android main thread. Errors are rethrown as a CompositeException that also holds a
 * WrappedException, whose stack trace records where the transformer was applied.
 */
package com.garvira.util;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.schedulers.Schedulers;

/**
 * 安卓端 rxjava 线程切换 Transform 工具，封装了常见的线程调度场景
 */
public class RxSchedulers {
    public static <T> FlowableTransformer<T, T> ioToMainTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> tFlowable) {
                // 记录调用位置，出错时与原异常一并抛出
                WrappedException wrappedException = new WrappedException();
                // wrappedException is created when apply runs, so each composed Flowable carries
                // its own record of where the transformer was applied, not of where the failure
                // happened.
                return tFlowable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext((Throwable throwable) -> {
                            throw new CompositeException(throwable, wrappedException);
                        });
            }
        };
    }

    static class WrappedException extends Exception {
    }
}
