/*
 * Base for connection strategies. connection() turns the manager's URLs into candidates, each
 * holding its past total weight as priority plus a new weight slot, and sorts them. Subclasses
 * open sockets for the candidates and pick the winner. checkAllFailed reports failure to the
 * manager only once every candidate has a socket that failed or closed.
 */
package app.websocket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ConnectionStrategy {
    Candidate chosen;
    protected Candidate[] candidates;
    protected boolean connected;
    protected final ConnectionManager manager;

    ConnectionStrategy(final ConnectionManager manager) {
        this.connected = false;
        this.manager = manager;
    }

    /**
     * A null candidate or one without a socket is not counted. With three candidates, two failures
     * report nothing.
     */
    protected void checkAllFailed() {
        int failureCount = 0;
        for (int i = 0; i < this.candidates.length; ++i) {
            final Candidate candidate = this.candidates[i];
            if (candidate != null && candidate.socket != null && (candidate.socket.getState() == SocketConnection.ConnectionState.FAILURE || candidate.socket.getState() == SocketConnection.ConnectionState.CLOSED)) {
                ++failureCount;
            }
        }
        if (failureCount == this.candidates.length) {
            this.manager.onStrategyFailed(this);
        }
    }

    public void connection() {
        final String[] urls = this.manager.urls;
        final List<Candidate> cs = new ArrayList<Candidate>();
        for (final String url : urls) {
            final Candidate candidate = new Candidate();
            candidate.url = url;
            // Priority is read before the new slot is added, so it reflects only earlier attempts.
            candidate.priority = this.manager.getTotalWeight(url);
            candidate.hostWeight = this.manager.addWeightEntry(url);
            cs.add(candidate);
        }
        Collections.sort(cs, new CandidateComparator(this));
        this.candidates = new Candidate[urls.length];
        cs.toArray(this.candidates);
    }

    abstract String getName();

    class Candidate {
        public int priority;
        public int order;
        public ConnectionManager.HostWeight hostWeight;
        String url;
        SocketConnection socket;
        public int rank;
    }
}
