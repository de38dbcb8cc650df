/*
 * A one-method callback through which an ad load passes its isLoaded flag.
 */
package com.sm.officereader.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean isLoaded);
}
