package com.github.lukaspili.reactivebilling.d;

import java.util.List;

/**
 * Stand-in for the billing library's response: whether the call succeeded, and the products.
 */
public class b_2 {
    private final boolean success;
    private final List<String> products;

    public b_2(boolean success, List<String> products) {
        this.success = success;
        this.products = products;
    }

    /** Whether the call succeeded. */
    public boolean c_() {
        return success;
    }

    /** The products. */
    public List<String> a() {
        return products;
    }
}
