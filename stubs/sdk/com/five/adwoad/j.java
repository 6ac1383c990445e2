/* Stand-in for the Adwo ad SDK's error (see d): its code. */
package com.five.adwoad;

public class j {

    private final int code;

    j(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }

    @Override
    public String toString() {
        return "error " + code;
    }
}
