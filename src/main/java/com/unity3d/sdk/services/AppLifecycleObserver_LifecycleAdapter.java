/*
 * Dispatches lifecycle events to one AppLifecycleObserver through the androidx.lifecycle
 * GeneratedAdapter interface instead of reflection; only ON_START reaches the receiver.
 */
package com.unity3d.sdk.services;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import codec.StringDecoder;

public class AppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final AppLifecycleObserver mReceiver;

    AppLifecycleObserver_LifecycleAdapter(AppLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner,
            Lifecycle.Event event,
            boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass has no handlers here, so it returns at once.
        if(onAny) {
            return;
        }

        // With a logger present, onStart runs only if approveCall allows it, which stops one
        // handler firing twice for the same event.
        if(event == Lifecycle.Event.ON_START
                && (!hasLogger || logger.approveCall(StringDecoder.decode(new byte[] {}, "") ,1))) {
            mReceiver.onStart();
        }
    }
}
