/*
 * One static instance that owns a single-thread scheduler and a map from each task to its
 * scheduled future. addTask creates the thread when needed and schedules the task at a fixed rate
 * with no initial delay. removeTask cancels that schedule. The thread ends only when stopIfNoTask
 * is called while the map is empty, because removeTask does not shut it down itself.
 */
package calrero.extralib;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One shared background thread that runs each added ScheduledTask at its own interval, the first
 * run right away. The thread is stopped once no task is left.
 */
public class ScheduledTaskExecutor {

    private static final ScheduledTaskExecutor EXECUTOR = new ScheduledTaskExecutor();

    private ScheduledExecutorService service;
    private final Map<ScheduledTask, ScheduledFuture<?>> tasks = new HashMap<>();

    public static ScheduledTaskExecutor getExecutor() {
        return EXECUTOR;
    }

    public synchronized void startIfNoRunning() {
        // Also replaces a scheduler that was shut down, so tasks added after a stop get a fresh
        // thread.
        if (service == null || service.isShutdown()) {
            service = Executors.newSingleThreadScheduledExecutor();
        }
    }

    public synchronized void addTask(ScheduledTask task) {
        // Null tasks and tasks already in the map are ignored, so each task has exactly one
        // schedule.
        if (task == null || tasks.containsKey(task)) {
            return;
        }
        startIfNoRunning();
        // For example, an interval of 1000 runs the task at 0, 1000, 2000 ms and so on. A
        // non-positive interval makes scheduleAtFixedRate throw. If one run throws, the executor
        // suppresses all later runs of that task.
        tasks.put(task, service.scheduleAtFixedRate(task, 0, task.getTimeInterval(), TimeUnit.MILLISECONDS));
    }

    public synchronized void removeTask(ScheduledTask task) {
        ScheduledFuture<?> future = tasks.remove(task);
        if (future != null) {
            // Passing false lets a run that is in progress finish and stops only the later runs.
            future.cancel(false);
        }
    }

    public synchronized void stopIfNoTask() {
        if (tasks.isEmpty() && service != null) {
            service.shutdown();
            // Cleared so that the next addTask creates a new scheduler through startIfNoRunning.
            service = null;
        }
    }
}
