/*
 * Wraps an RxJava Observable; scheduler calls return new wrappers, and subscribe forwards both
 * callbacks to it.
 */
package b;

import b.c.b_2;
import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;

/**
 * Stand-in for RxJava's Observable under its short names: hands on to rxjava's Observable.
 */
public class d<T> {
    private final Observable<T> observable;

    public d(Observable<T> observable) {
        this.observable = observable;
    }

    /** subscribeOn. */
    public d<T> b(Scheduler scheduler) {
        return new d<>(observable.subscribeOn(scheduler));
    }

    /** observeOn. */
    public d<T> a(Scheduler scheduler) {
        return new d<>(observable.observeOn(scheduler));
    }

    /** subscribe. */
    public void a(final b_2<T> onNext, final b_2<Throwable> onError) {
        observable.subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
                onNext.a(t);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError.a(throwable);
            }
        });
    }
}
