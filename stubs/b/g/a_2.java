package b.g;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Stand-in for RxJava's Schedulers: hands on to rxjava's.
 */
public class a_2 {

    /** The scheduler for background input and output. */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
