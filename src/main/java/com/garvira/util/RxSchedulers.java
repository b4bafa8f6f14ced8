package com.garvira.util;

/**
 * 安卓端 rxjava 线程切换 Transform 工具，封装了常见的线程调度场景
 */
public class RxSchedulers {
    public static <T> f.a.j_2<T, T> ioToMainTransformer() {
        return new f.a.j_2<T, T>() {
            @Override
            public f.a.h_2<T> a(f.a.h_2<T> tFlowable) {
                // 记录调用位置，出错时与原异常一并抛出
                WrappedException wrappedException = new WrappedException();
                return tFlowable
                        .r(f.a.a0.a.a())
                        .g(f.a.t.b.a.a())
                        .m(throwable -> {
                            // The exception is built once each time the transformer is applied, so
                            // its stack trace shows where it was applied rather than where the
                            // error arose.
                            throw new f.a.v.a(throwable, wrappedException);
                        });
            }
        };
    }

    static class WrappedException extends Exception {
    }
}
