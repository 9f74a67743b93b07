/*
 * Each constant names one bindable id. viewModel (33) and viewmodel (34) are different ids and
 * cannot stand in for each other, and _all asks for every property at once.
 */
package com.pelvinex.checkout;

/**
 * Data-binding compiler output for this module: the ids of the bindable properties and variables
 * (0 means every property). The bindings switch on these numbers.
 */
public class BR {
    public static final int _all = 0;
    public static final int city = 5;
    public static final int complement = 6;
    public static final int containerVisibility = 7;
    public static final int dublin = 10;
    public static final int edit = 11;
    public static final int enableForm = 13;
    public static final int line1 = 19;
    public static final int line2 = 20;
    public static final int phone = 24;
    public static final int postalCode = 26;
    public static final int showAddressLine2 = 29;
    public static final int showSpinnerHint = 30;
    public static final int stateProvinceCode = 31;
    public static final int validator = 32;
    public static final int viewModel = 33;
    public static final int viewmodel = 34;
}
