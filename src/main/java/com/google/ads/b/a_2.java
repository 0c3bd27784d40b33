/*
 * Extends d with one method, a, taking an Activity, a request, an e state and i extras.
 */
package com.google.ads.b;

import android.app.Activity;

import com.google.ads.ba;

public interface a_2 extends d {
    void a(h listener, Activity activity, j adUnitIdConfig,
            ba request, e state, i extras);
}
