/*
 * Each variable name gets a fixed int; bindings and holders must agree on these numbers, so
 * changing one breaks both sides.
 */
package com.meldatro.apps.timeline;

/**
 * Binding variable ids, as the data-binding compiler would generate them. The bindings'
 * setVariable switches and the view holders use these values.
 */
public class BR {
    public static final int _all = 0;
    public static final int fragment = 2;
    public static final int item = 3;
    public static final int presenter = 4;
    public static final int holder = 5;
    public static final int viewModel = 6;
}
