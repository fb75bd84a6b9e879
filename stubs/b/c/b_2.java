package b.c;

/**
 * Stand-in for RxJava's one-argument action (Action1).
 */
public interface b_2<T> {
    void a(T t);
}
