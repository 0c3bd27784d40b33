package com.google.ads.b.a;

import com.google.ads.adapter.i;

import java.util.HashMap;
import java.util.Map;

public class a implements i {

    private boolean a = false;
    private boolean b = false;
    private Map c;

    /**
     * Calling c() here means b() never returns null after construction.
     */
    public a() {
        c();
    }

    public boolean a() {
        return a;
    }

    public Map b() {
        return c;
    }

    /**
     * Replaces the parameter map with an empty one.
     *
     * @return This object.
     */
    public a c() {
        // A fresh map replaces the old one instead of clearing it, so a map obtained earlier from
        // b() keeps its entries.
        c = new HashMap();
        return this;
    }

}
