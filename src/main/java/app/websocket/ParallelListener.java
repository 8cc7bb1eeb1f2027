/*
 * Listens on every socket a racing strategy opened and decides the winner. The first socket to
 * open becomes the chosen candidate and is handed to the manager, and each open takes the next
 * rank. Every open, close and failure lets the strategy check whether the race is settled. Closes
 * and failures also check whether every host failed.
 */
package app.websocket;

import androidx.annotation.Nullable;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

class ParallelListener extends WebSocketListener {
    final ParallelStrategy strategy;

    ParallelListener(final ParallelStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onOpen(final WebSocket webSocket, final Response response) {
        int i = 0;
        while (i < this.strategy.candidates.length) {
            final ConnectionStrategy.Candidate candidate = this.strategy.candidates[i];
            if (candidate != null && candidate.socket != null && candidate.socket == webSocket) {
                ++this.strategy.successCount;
                // Ranks count opens in order: the first socket to open gets 1, the second gets 2.
                candidate.rank = ++this.strategy.rankCounter;
                if (!this.strategy.connected) {
                    this.strategy.connected = true;
                    this.strategy.chosen = candidate;
                    // Clearing the winner's listeners detaches this listener before handover, so
                    // later events on that socket no longer drive the race.
                    try {
                        ((SocketConnection)webSocket).clearListeners();
                    }
                    catch (Exception ex) {}
                    this.strategy.manager.onStrategySuccess(this.strategy, (SocketConnection)webSocket, response);
                    break;
                }
                break;
            }
            else {
                ++i;
            }
        }
        this.strategy.updateState();
    }

    @Override
    public void onClosed(final WebSocket webSocket, final int code, final String reason) {
        this.strategy.updateState();
        this.strategy.checkAllFailed();
    }

    @Override
    public void onFailure(final WebSocket webSocket, final Throwable t, @Nullable final Response response) {
        this.strategy.updateState();
        this.strategy.checkAllFailed();
    }
}
