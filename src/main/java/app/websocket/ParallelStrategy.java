/*
 * Races all hosts at once: connection() opens a socket per candidate, all sharing one listener,
 * and updateState settles the race when that listener calls it. Settling turns each host's opening
 * rank into a weight, cancels every socket except the chosen one, and saves history. The finished
 * flag makes this run once.
 */
package app.websocket;

import okhttp3.WebSocketListener;

import text.StringDecoder;

public class ParallelStrategy extends ConnectionStrategy {
    private boolean finished;
    int rankCounter;
    int successCount;
    WebSocketListener listener;

    ParallelStrategy(final ConnectionManager manager) {
        super(manager);
        this.rankCounter = 0;
        this.listener = new ParallelListener(this);
    }

    final void updateState() {
        if (this.finished) {
            return;
        }
        int n = 0;
        for (final Candidate candidate : this.candidates) {
            if (candidate.socket.getState() == SocketConnection.ConnectionState.CONNECTING) {
                ++n;
            }
        }
        // Keeps waiting while sockets are connecting, unless one has connected and at most one
        // other is pending. With none connecting it settles at once, even without a winner.
        if ((!this.connected || n > 1) && n != 0) {
            return;
        }
        this.finished = true;
        // Store each host's opening rank as its weight and close all but the chosen socket
        for (final Candidate candidate : this.candidates) {
            if (candidate.rank != 0 && candidate.rank != this.candidates.length) {
                // With three candidates and two opens, rank 1 gets 6-1-2-1=2 and rank 2 gets 1. A
                // rank of 3 or 0 keeps its slot at 0.
                candidate.hostWeight.setWeight(this.candidates.length * 2 - candidate.rank - this.successCount - 1);
            }
            if (candidate != this.chosen) {
                candidate.socket.cancel();
            }
        }
        this.manager.saveHistory();
    }

    @Override
    public void connection() {
        super.connection();
        for (final Candidate candidate : this.candidates) {
            candidate.socket = new SocketConnection(candidate.url, this.listener);
        }
    }

    @Override
    String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }
}
