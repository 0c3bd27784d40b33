// Stand-in for the ad SDK's request: ads are not rebuilt here. It carries nothing.
package com.google.ads;

public class AdRequest {
}
