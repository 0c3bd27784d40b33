/*
 * Holds an az config, a test flag and a boolean b; b is true when no Context is given, otherwise
 * it takes the value of config.b(context).
 */
package com.google.ads.b;

import android.content.Context;

import com.google.ads.az;

public class e {
    private boolean b;
    private boolean c;
    private az a;

    public e(az config, Context context, boolean forTesting) {
        this.a = config;
        c = forTesting;
        if (context == null) {
            b = true;
        } else {
            b = config.b(context);
        }
    }
}
