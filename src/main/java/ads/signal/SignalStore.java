/*
 * Keeps one SignalRecord per placement ID. putRecord replaces any earlier record with the same ID,
 * and getRecords returns the live map itself, which SignalCollector clears.
 */
package ads.signal;

import java.util.HashMap;
import java.util.Map;

public class SignalStore {
  private Map<String, SignalRecord> records;

  public SignalStore() {
    this.records = new HashMap<String, SignalRecord>();
  }

  public Map<String, SignalRecord> getRecords() {
    return records;
  }

  public void putRecord(String placementId, SignalRecord record) {
    records.put(placementId, record);
  }

  public SignalRecord getRecord(String placementId) {
    return records.get(placementId);
  }
}
