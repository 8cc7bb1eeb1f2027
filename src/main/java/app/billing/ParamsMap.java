/*
 * Map pre-filled with two fixed string entries, used as the parameters of the init analytics
 * event.
 */
package app.billing;

import androidx.collection.ArrayMap;

class ParamsMap extends ArrayMap<String, Object> {
  ParamsMap() {
    put(pa.StringDecoder.c(new byte[]{}, ""), pa.StringDecoder.c(new byte[]{}, ""));
    put(pa.StringDecoder.c(new byte[]{}, ""), pa.StringDecoder.c(new byte[]{}, ""));
  }
}
