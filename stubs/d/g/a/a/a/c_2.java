// Stand-in for the maker's base-library named alarms: fire on the main looper after the delay.
package d.g.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    private static c_2 instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Alarm> alarms = new HashMap<>();

    public static synchronized c_2 b(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** The alarm of the given name. */
    public synchronized Alarm a(String name) {
        Alarm alarm = alarms.get(name);
        if (alarm == null) {
            alarm = new Alarm();
            alarms.put(name, alarm);
        }
        return alarm;
    }

    public class Alarm {
        private final Map<Integer, Runnable> pending = new HashMap<>();

        /**
         * Calls listener.a(id) once, delayMs from now; a pending alarm with the same id is
         * replaced. wakeUp (wake the device) means nothing to a main-looper handler.
         */
        public synchronized void d(final int id, long delayMs, boolean wakeUp, final b_2.c_2 listener) {
            Runnable old = pending.remove(id);
            if (old != null) {
                handler.removeCallbacks(old);
            }
            Runnable fire = new Runnable() {
                @Override
                public void run() {
                    synchronized (Alarm.this) {
                        if (pending.get(id) == this) {
                            pending.remove(id);
                        }
                    }
                    listener.a(id);
                }
            };
            pending.put(id, fire);
            handler.postDelayed(fire, Math.max(0, delayMs));
        }
    }
}
