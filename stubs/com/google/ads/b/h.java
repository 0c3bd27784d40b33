// Stand-in for the ad SDK's listener type named by com.google.ads.b.a_2.
package com.google.ads.b;

public interface h {
}
