package calrero.extralib;

/**
 * A job that ScheduledTaskExecutor runs again every timeInterval milliseconds.
 */
public abstract class ScheduledTask implements Runnable {

    private final long timeInterval;

    public ScheduledTask(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public long getTimeInterval() {
        return timeInterval;
    }
}
