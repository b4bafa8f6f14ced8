/*
 * Reflection finds each subscriber's handler methods once, at register time, and stores one
 * (subscriber, method) pair per handler in a shared list. post sends an event to the main thread,
 * and deliver walks that list to call every matching pair. register, unregister and deliver all
 * work on the same copy-on-write list, so a handler may register or unregister subscribers while
 * an event is being delivered. Registration is tracked per object identity: registering the same
 * object a second time does nothing until it is unregistered.
 */
package event.bus.core;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus. A subscriber's handlers are its one-argument methods named
 * onEventMainThread (on any class, anonymous ones included) and those annotated with
 * {@link Subscribe}. A posted event goes to every handler whose parameter type it is an instance
 * of, on the main thread: at once when posted there, else through the main looper.
 */
public class EventDispatcher {
    /**
     * Shared instance returned by getDefault; the implicit public constructor can still create
     * separate dispatchers with their own handler lists.
     */
    private static final EventDispatcher DEFAULT = new EventDispatcher();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write: each loop in deliver and isRegistered iterates a snapshot, so changes made
     * from inside a handler cannot cause a ConcurrentModificationException.
     */
    private final List<Subscription> handlers = new CopyOnWriteArrayList<>();

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        // Checked by identity; without this, a second register would add each handler again and
        // deliver every event twice.
        if (isRegistered(subscriber)) {
            return;
        }
        // Walks up the superclass chain and stops before Object, so inherited handlers are found
        // too; getDeclaredMethods also returns private methods, which is why setAccessible is
        // called below.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                boolean named = m.getName().equals("onEventMainThread");
                // Bridge and synthetic methods are skipped so that a generic override is not
                // registered twice; static methods are left out, so only instance handlers are
                // kept.
                if ((named || m.isAnnotationPresent(Subscribe.class)) && m.getParameterTypes().length == 1
                        && !m.isBridge() && !m.isSynthetic() && !Modifier.isStatic(m.getModifiers())) {
                    m.setAccessible(true);
                    handlers.add(new Subscription(subscriber, m));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        // Matches are collected first and then removed with one removeAll, so the copy-on-write
        // array is replaced once rather than once per handler.
        List<Subscription> gone = new ArrayList<>();
        for (Subscription h : handlers) {
            if (h.subscriber == subscriber) {
                gone.add(h);
            }
        }
        handlers.removeAll(gone);
    }

    public void post(final Object event) {
        // On the main thread, handlers run before post returns; from any other thread, post
        // returns at once and the handlers run later through the main handler, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(() -> deliver(event));
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription h : handlers) {
            if (h.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    private void deliver(Object event) {
        for (Subscription h : handlers) {
            // isInstance also matches subtypes, so an event of class B extends A reaches handlers
            // for A and for B. The contains check skips a pair that an earlier handler of this
            // same event has unregistered, because the loop still walks the older snapshot.
            if (h.method.getParameterTypes()[0].isInstance(event) && handlers.contains(h)) {
                try {
                    h.method.invoke(h.subscriber, event);
                } catch (IllegalAccessException e) {
                    // Unchecked exceptions from a handler are rethrown as they are, and checked
                    // ones are wrapped; either way, the handlers after it in the list do not get
                    // this event.
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                }
            }
        }
    }

    /** One handler method of one subscriber. */
    private static final class Subscription {
        final Object subscriber;
        final Method method;

        Subscription(Object subscriber, Method method) {
            this.subscriber = subscriber;
            this.method = method;
        }
    }
}
