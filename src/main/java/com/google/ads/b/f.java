/*
 * Checked exception that carries only a message, with no cause and no extra fields.
 */
package com.google.ads.b;

public class f extends Exception {
    public f(String message) {
        super(message);
    }
}
