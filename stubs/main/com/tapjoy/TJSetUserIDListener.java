// Stand-in for the Tapjoy SDK, written from this project's calls.
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String error);
}
