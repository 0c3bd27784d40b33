// Stand-in for the ad SDK's request type named by com.google.ads.b.a_2. It carries nothing.
package com.google.ads;

public class ba {
}
