// Stand-in for the Tapjoy SDK, written from this project's calls.
package com.tapjoy;

public class TJError {
    static final int NOT_CONNECTED = 1;

    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
