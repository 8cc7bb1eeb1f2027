/*
 * Adapts OkHttp WebSocket callbacks, which arrive on OkHttp's threads, to the owning SocketClient.
 * Each event is logged and then posted to the client's main-thread Handler as a Runnable: OpenTask
 * for open, MessageBytesTask for binary frames, CloseTask for closing and closed, and FailureTask
 * for failure. Text frames are only logged; onTextMessage is reached only through the failure
 * path. onClosing and onClosed both post a CloseTask, so a shutdown that passes through both
 * queues two of them.
 */
package net.elvilio;

import okio.ByteString;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import strings.StringDecoder;

 class SocketListener extends WebSocketListener {
    final SocketClient client;

    SocketListener(SocketClient client) {
        super();
        this.client = client;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + client.mUrl);
        Log.v(StringDecoder.decode(new byte[]{}, ""), response.message());
        // Posting keeps the state change and onOpen on the main thread; the Response is only
        // logged here.
        client.getHandler().post(new OpenTask(this));
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + code + StringDecoder.decode(new byte[]{}, "") + reason);
        client.getHandler().post(new CloseTask(this, code, reason));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        Log.v(StringDecoder.decode(new byte[]{}, ""), text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        Log.v(StringDecoder.decode(new byte[]{}, ""), "" + bytes);
        // ByteString is immutable, so it can be handed to the main thread as is without copying
        // first.
        client.getHandler().post(new MessageBytesTask(this, bytes));

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + code + StringDecoder.decode(new byte[]{}, "") + reason);
        client.getHandler().post(new CloseTask(this, code, reason));
    }

    @Override
    public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t, @Nullable Response response) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // Neither the Throwable nor the Response is passed on, so the client learns of the failure
        // only through FailureTask's fixed text.
        client.getHandler().post(new FailureTask(this));
    }
}
