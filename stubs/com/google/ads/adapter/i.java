// Stand-in for the ad SDK's adapter extras type that com.google.ads.b.a.a implements.
package com.google.ads.adapter;

public interface i {
}
