/*
 * Registers four kinds of subscriber on one EventDispatcher: a named inner class and an anonymous
 * class with onEventMainThread, an IOnEventMainThreadSubscriber, and a @Subscribe method in MAIN
 * mode. A ToggleEvent posted from a background thread reaches none of them until the main looper
 * runs. It then reaches each subscriber once, on the main thread and in registration order. After
 * all four are unregistered, a post reaches none.
 */
package event.bus.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.eventbus.event.ToggleEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventDispatcherTest {
    private final List<String> calls = new ArrayList<>();

    private void record(String who, ToggleEvent event) {
        // Each entry is the name, the event flag and whether it ran on the main looper, for
        // example named:true:true.
        calls.add(who + ":" + event.isEnabled() + ":" + (Looper.myLooper() == Looper.getMainLooper()));
    }

    public class NamedSubscriber {
        public void onEventMainThread(ToggleEvent event) {
            record("named", event);
        }
    }

    public class AnnotatedSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onToggle(ToggleEvent event) {
            record("annotated", event);
        }
    }

    @Test
    public void deliversOnMainThreadToEveryStyleUntilUnregistered() throws Exception {
        EventDispatcher bus = new EventDispatcher();
        Object named = new NamedSubscriber();
        Object anonymous = new Object() {
            public void onEventMainThread(ToggleEvent event) {
                record("anonymous", event);
            }
        };
        Object typed = new IOnEventMainThreadSubscriber<ToggleEvent>() {
            @Override
            public void onEventMainThread(ToggleEvent event) {
                record("typed", event);
            }
        };
        Object annotated = new AnnotatedSubscriber();
        for (Object s : new Object[]{named, anonymous, typed, annotated}) bus.register(s);

        Thread poster = new Thread(() -> bus.post(new ToggleEvent(true)));
        poster.start();
        // join makes sure the post has returned before the empty check, so delivery must have been
        // queued rather than run.
        poster.join();
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("named:true:true", "anonymous:true:true", "typed:true:true",
                "annotated:true:true"), calls);

        calls.clear();
        for (Object s : new Object[]{named, anonymous, typed, annotated}) bus.unregister(s);
        // Posted from the test's thread; the looper is idled so any queued delivery would have
        // run.
        bus.post(new ToggleEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls.size());
    }
}
