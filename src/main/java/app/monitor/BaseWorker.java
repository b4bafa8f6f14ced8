package app.monitor;

// Базовый класс с флагом работы.
public abstract class BaseWorker {
    protected volatile boolean running = false;

    public final boolean isRunning() {
        return running;
    }

    public final void start() {
        // Set before the hooks so onStart and onResume already see isRunning() as true.
        running = true;
        onStart();
        onResume();
    }

    public final void stop() {
        running = false;
        onStop();
    }

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onStop();
}
