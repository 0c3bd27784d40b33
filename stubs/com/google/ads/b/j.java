// Stand-in for the ad SDK's ad unit settings type named by com.google.ads.b.c and b.a_2.
package com.google.ads.b;

public class j {
}
