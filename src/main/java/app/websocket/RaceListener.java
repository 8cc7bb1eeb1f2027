/*
 * Listens on the sockets of the staggered strategy, where the first socket to open wins. On that
 * open, pending start timers are removed, every other started socket is cancelled and its slot
 * emptied, and the winner's weight is set from its start order. History is then saved and the
 * winner passed to the manager. Closes and failures only check whether all hosts failed.
 */
package app.websocket;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

class RaceListener extends WebSocketListener {
    final SequentialStrategy strategy;

    RaceListener(final SequentialStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        final SequentialStrategy strategy = this.strategy;
        // Only the first open settles the race; any later open is ignored.
        if (strategy.connected) {
            return;
        }
        strategy.connected = true;
        strategy.mHandler.removeCallbacks(strategy.mRunnable);
        // Keep the socket that opened first and drop every other started one
        for (int i = 0; i < strategy.candidates.length; ++i) {
            final ConnectionStrategy.Candidate candidate = strategy.candidates[i];
            if (candidate != null && candidate.socket != null) {
                if (candidate.socket == webSocket) {
                    strategy.chosen = candidate;
                    final int order = candidate.order;
                    if (order != 0) {
                        // A socket started third, with order 2, gets weight 5, while the first
                        // host, with order 0, keeps 0.
                        candidate.hostWeight.setWeight(order * 3 - 1);
                    }
                } else {
                    candidate.socket.cancel();
                    strategy.candidates[i] = null;
                }
            }
        }
        strategy.manager.saveHistory();
        try {
            if (webSocket instanceof SocketConnection) {
                ((SocketConnection)webSocket).clearListeners();
            }
        }
        catch (Exception ex) {}
        strategy.manager.onStrategySuccess(strategy, (SocketConnection)webSocket, response);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        this.strategy.checkAllFailed();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        this.strategy.checkAllFailed();
    }
}
