/*
 * Shared base of a_2 and c: a no-argument a() plus two methods that return Class.
 */
package com.google.ads.b;

public interface d {
    void a();
    Class b();
    Class c();
}
