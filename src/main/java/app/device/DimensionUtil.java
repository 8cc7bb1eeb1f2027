/*
 * Looks up a dimension resource by decoded name, type and package and returns its pixel offset, or
 * 0 when no such resource exists.
 */
package app.device;

import android.content.Context;

import codec.StringDecoder;

public class DimensionUtil {
  public static int getNamedDimension(Context context) {
    int dimension = 0;
    int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    if (resourceId > 0) {
      dimension = context.getResources().getDimensionPixelOffset(resourceId);
    }
    return dimension;
  }
}
