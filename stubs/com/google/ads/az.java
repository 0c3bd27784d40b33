// Stand-in for the ad SDK's type that com.google.ads.b.e asks about a context.
package com.google.ads;

import android.content.Context;

public interface az {
	boolean b(Context context);
}
