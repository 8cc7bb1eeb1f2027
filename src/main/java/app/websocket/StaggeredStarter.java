/*
 * Runnable that the staggered strategy reuses for every step, advancing its nextIndex each time.
 */
package app.websocket;

class StaggeredStarter implements Runnable {
    final SequentialStrategy strategy;

    StaggeredStarter(final SequentialStrategy strategy) {
        this.strategy = strategy;
    }

    // Opens the current candidate and schedules the next one with a growing delay
    @Override
    public void run() {
        if (this.strategy.nextIndex > this.strategy.candidates.length - 1) {
            return;
        }
        final ConnectionStrategy.Candidate candidate = this.strategy.candidates[this.strategy.nextIndex];
        // The order records the start position that RaceListener turns into a weight.
        candidate.order = this.strategy.nextIndex;
        candidate.socket = new SocketConnection(candidate.url, this.strategy.listener);
        if (this.strategy.nextIndex >= this.strategy.candidates.length - 1) {
            return;
        }
        this.strategy.nextIndex++;
        // After index 0 starts, the next start waits 2 seconds, and after index 1 it waits 3. The
        // last candidate schedules nothing, and an index past the end returns at once.
        this.strategy.mHandler.postDelayed(this.strategy.mRunnable, (1L + this.strategy.nextIndex) * 1000L);
    }
}
