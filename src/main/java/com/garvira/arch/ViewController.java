/*
 * Lets a subclass react to an androidx Lifecycle by overriding the empty handle methods. observe
 * registers a private dispatcher that forwards each lifecycle event to the matching handle method.
 * A resume that arrives within 300 ms of the last accepted one is dropped with a warning instead.
 */
package com.garvira.arch;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.core.util.log.DebugLog;

public class ViewController {
    /**
     * Keeps a reference to the owner so each event can call back into it, and keeps its own resume
     * timestamp, so the throttle is counted per dispatcher.
     */
    private static final class LifecycleDispatcher implements LifecycleObserver {

        private ViewController owner;
        /**
         * Starts at 0, so the first resume always passes the 300 ms check; only accepted resumes
         * update it.
         */
        private long lastResumeTime;

        private LifecycleDispatcher(ViewController owner) {
            this.owner = owner;
        }

        private void log(String message) {
            if (DebugLog.isEnabled()) {
                DebugLog.log("ViewController", this.owner.getClass().getSimpleName() + "-" + message);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            this.owner.handleCreate();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            this.owner.handleDestroy();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            this.owner.handlePause();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: resumes at 1000 and 1200 ms differ by 200, so the second is skipped and
            // lastResumeTime stays 1000; a third at 1350 is accepted.
            if (currentTimeMillis - this.lastResumeTime > 300) {
                this.lastResumeTime = currentTimeMillis;
                this.owner.handleResume();
            } else {
                DebugLog.warn("ViewController", this.owner.getClass().getSimpleName() + " 距上次 onResume不足300毫秒，判定为连续调用onResume()异常，跳过本次onResume()");
            }
            // Logged for both accepted and skipped resumes, and only while DebugLog is enabled.
            log("onResume");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            this.owner.handleStart();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            this.owner.handleStop();
        }
    }

    /**
     * Forwards the events of the given lifecycle to the handle methods below.
     */
    public void observe(Lifecycle lifecycle) {
        // Each call adds a new dispatcher, so observing the same lifecycle twice delivers every
        // event twice.
        lifecycle.addObserver(new LifecycleDispatcher(this));
    }

    protected void handleCreate() {
    }

    protected void handleDestroy() {
    }

    protected void handlePause() {
    }

    protected void handleResume() {
    }

    protected void handleStart() {
    }

    protected void handleStop() {
    }
}
