package com.github.lukaspili.reactivebilling.a;

/**
 * Stand-in for the billing library's purchase type.
 */
public enum c {
    PRODUCT
}
