/*
 * Extends d with one method, a, like a_2's but with no request argument.
 */
package com.google.ads.b;

import android.app.Activity;

public interface c extends d {
    void a(g listener, Activity activity, j adUnitIdConfig,
            e state, i extras);
}
