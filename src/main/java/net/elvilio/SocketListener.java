package net.elvilio;

import buffer.ByteBlock;

import android.util.Log;

import annotations.NotNull;
import annotations.Nullable;

import http.HttpResponse;
import http.WsConnection;
import http.WsListener;

import strings.StringDecoder;

 class SocketListener extends WsListener {
    final SocketClient client;

    SocketListener(SocketClient client) {
        super();
        this.client = client;
    }

    @Override
    public void onOpen(WsConnection webSocket, HttpResponse response) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + client.mUrl);
        Log.v(StringDecoder.decode(new byte[]{}, ""), response.message());
        client.getHandler().post(new OpenTask(this));
    }

    @Override
    public void onClosing(WsConnection webSocket, int code, String reason) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + code + StringDecoder.decode(new byte[]{}, "") + reason);
        client.getHandler().post(new CloseEventTask(this, code, reason));
    }

    @Override
    public void onMessage(WsConnection webSocket, String text) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        Log.v(StringDecoder.decode(new byte[]{}, ""), text);
    }

    @Override
    public void onMessage(WsConnection webSocket, ByteBlock bytes) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        Log.v(StringDecoder.decode(new byte[]{}, ""), "" + bytes);
        client.getHandler().post(new MessageBytesTask(this, bytes));

    }

    @Override
    public void onClosed(WsConnection webSocket, int code, String reason) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + code + StringDecoder.decode(new byte[]{}, "") + reason);
        client.getHandler().post(new CloseErrorTask(this, code, reason));
    }

    @Override
    public void onFailure(@NotNull WsConnection webSocket, @NotNull Throwable t, @Nullable HttpResponse response) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        client.getHandler().post(new FailureTask(this));
    }
}
