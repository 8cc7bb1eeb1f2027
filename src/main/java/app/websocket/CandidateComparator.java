/*
 * Sorts connection candidates so that hosts with a higher accumulated history weight are tried or
 * preferred first.
 */
package app.websocket;

import java.util.Comparator;

// Orders candidates by descending priority
class CandidateComparator implements Comparator<ConnectionStrategy.Candidate> {
    final ConnectionStrategy strategy;

    CandidateComparator(final ConnectionStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public int compare(final ConnectionStrategy.Candidate lhs, final ConnectionStrategy.Candidate rhs) {
        // Priorities 5 and 2 give a delta of 3, so lhs sorts first. Equal priorities return 0, and
        // the stable sort keeps their original URL order.
        final int delta = lhs.priority - rhs.priority;
        if (delta > 0) {
            return -1;
        }
        if (delta < 0) {
            return 1;
        }
        return 0;
    }
}
