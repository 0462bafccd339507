/*
 * Eagerly builds one shared RxJava Scheduler from the executor held by SchedulerConfig. Callers
 * such as SearchDeviceHelper.clearData run background work on it through getScheduler.
 */
package app.async;

import app.config.SchedulerConfig;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class SchedulerProvider {

    /**
     * Created during class initialization, so SchedulerConfig must be usable by then.
     */
    public static final SchedulerProvider instance = new SchedulerProvider();

    public final Scheduler scheduler;

    private SchedulerProvider(){
        SchedulerConfig config = SchedulerConfig.getInstance();
        //noinspection unused
        Scheduler hookScheduler = Schedulers.from(config.getHookExecutor());
        scheduler = Schedulers.from(config.getExecutor());
    }
    //异步线程
    public static Scheduler getScheduler() {
        return instance.scheduler;
    }
}
