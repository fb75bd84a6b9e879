package com.github.lukaspili.reactivebilling;

import android.content.Context;

import com.github.lukaspili.reactivebilling.a.c;
import com.github.lukaspili.reactivebilling.d.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import b.d;
import rx.Observable;

/**
 * Stand-in for the billing service: it answers unpaid. No product is owned unless a test's own
 * call to setOwnedForTest owns one, and a purchase never completes.
 */
public class c_2 {
    private static final List<String> owned = new ArrayList<>();

    public static c_2 a(Context context) {
        return new c_2();
    }

    /** Only for tests: the products that the store reports as owned from now on. */
    public static void setOwnedForTest(String... productIds) {
        owned.clear();
        Collections.addAll(owned, productIds);
    }

    /** The owned products of a type. */
    public d<b_2> a(c type, String continuationToken) {
        // Ignores the type and the continuation token, and always reports success with a copy of
        // the test list.
        return new d<>(Observable.just(new b_2(true, new ArrayList<>(owned))));
    }

    /** Starts a purchase: it fails, as nothing can be bought here. */
    public d<b_2> purchase(String productId) {
        return new d<>(Observable.just(new b_2(false, Collections.<String>emptyList())));
    }
}
