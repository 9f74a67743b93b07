/*
 * Three single-letter account indicators, which Gson writes and reads under their own names.
 */
package com.pelvinex.internal;

import com.google.gson.annotations.SerializedName;

public enum AccountIndicator {

    @SerializedName("N")
    N,

    @SerializedName("A")
    A,

    @SerializedName("C")
    C

}
