/*
 * Receives the result of one QueryInfo generation, stores the query info or the error message on
 * its SignalRecord, and then leaves the SignalBarrier it shares with the other requests of the
 * same collection.
 */
package ads.signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import sync.SignalBarrier;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
  private SignalBarrier barrier;
  private SignalRecord record;

  public QueryInfoCallback(SignalRecord record, SignalBarrier barrier) {
    this.barrier = barrier;
    this.record = record;
  }

  @Override
  public void onFailure(String error) {
    this.record.setError(error);
    // The record is written before leave(), so it is already filled when the barrier counts this
    // request as done.
    this.barrier.leave();
  }

  @Override
  public void onSuccess(QueryInfo queryInfo) {
    this.record.setQueryInfo(queryInfo);
    this.barrier.leave();
  }
}
