/*
 * Load state of one ad: ADLoading while a request runs, then ADLoaded or ADFailed.
 */
package com.jaltevik.alsalam.english;

public enum InterstitialState {
    ADLoading,
    ADLoaded,
    ADFailed
}
