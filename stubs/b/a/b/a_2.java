package b.a.b;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Stand-in for RxAndroid's AndroidSchedulers: a scheduler that runs its work on the main thread.
 */
public class a_2 {

    /** The main thread's scheduler. */
    public static Scheduler a() {
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
