package com.ralrobex.eventbus;

/**
 * A typed bus subscriber; the bus calls onEventMainThread on the main thread.
 */
public interface IOnEventMainThreadSubscriber<T> {
    void onEventMainThread(T event);
}
