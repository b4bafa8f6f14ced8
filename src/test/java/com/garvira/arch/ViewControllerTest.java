/*
 * Checks that a ViewController attached with observe to an activity's Lifecycle gets handleCreate,
 * handleResume and handleDestroy called in lifecycle order. Start, pause and stop leave no entry,
 * because the anonymous subclass overrides only three hooks.
 */
package com.garvira.arch;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewControllerTest {

    @Test
    public void eventsOfTheObservedLifecycleReachTheHandleMethods() {
        List<String> calls = new ArrayList<>();
        ViewController controller = new ViewController() {
            @Override
            protected void handleCreate() {
                calls.add("create");
            }

            @Override
            protected void handleResume() {
                calls.add("resume");
            }

            @Override
            protected void handleDestroy() {
                calls.add("destroy");
            }
        };
        // The activity is already created before observe is called. The recorded create therefore
        // comes from the lifecycle replaying its current state to a newly added observer.
        ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class).create();
        controller.observe(activity.get().getLifecycle());
        activity.start().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("create", "resume", "destroy"), calls);
    }
}
