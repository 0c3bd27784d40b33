// Stand-in for the ad SDK's listener type named by com.google.ads.b.c.
package com.google.ads.b;

public interface g {
}
