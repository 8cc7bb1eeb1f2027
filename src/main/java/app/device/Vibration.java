/*
 * Drives the device vibrator for one-shot, pattern and waveform effects, using VibrationEffect on
 * API 26 and later and the older Vibrator calls below that. The vibrate overloads, vibratePattern
 * and vibrateWithAmplitudes funnel into vibrateOneShot or vibrateWaveform. Those two return
 * quietly when there is no vibrator and swallow any exception.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec.StringDecoder;

public class Vibration {
  /**
   * Fetched once from the application context of the first caller and reused for every later
   * context.
   */
  private static Vibrator cachedVibrator;

  public static void vibrateOneShot(Context context, long duration, int amplitude) {
    try {
      Vibrator v = getVibrator(context);
      if (v == null || !v.hasVibrator()) {
        return;
      }
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // -1 stands for the platform default amplitude; other values go to createOneShot
        // unchanged. Below API 26 the amplitude is ignored.
        int useAmplitude = amplitude == -1 ? VibrationEffect.DEFAULT_AMPLITUDE : amplitude;
        v.vibrate(VibrationEffect.createOneShot(duration, useAmplitude));
      } else {
        v.vibrate(duration);
      }
    } catch (Exception e) {
    }
  }

  public static void vibrate(Context context, long duration) {
    vibrateOneShot(context, duration, -1);
  }

  private static Vibrator getVibrator(Context appContext) {
    if (cachedVibrator == null) {
      cachedVibrator = (Vibrator) appContext.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, ""));
    }
    return cachedVibrator;
  }

  public static void vibratePattern(Context context, String obj, int repeat) {
    try {
      JSONObject jsonObject = new JSONObject(obj);
      // Expects a JSON object whose array under a decoded key holds the timings. Each element is
      // parsed as a long, so an array of 0, 200, 100, 300 becomes {0, 200, 100, 300}. Malformed
      // JSON or a non-numeric entry prints a trace and nothing vibrates.
      JSONArray jArray = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{68, 3, 21, 18, 92, 65, 90}, ""));

      long[] intArray = new long[jArray.length()];
      for (int i = 0; i < jArray.length(); i++) {
        long value = Long.parseLong(jArray.get(i).toString());
        intArray[i] = value;
      }

      vibrateWaveform(context, intArray, repeat);

    } catch (JSONException | NumberFormatException e) {
      e.printStackTrace();
    }

  }


  public static void cancelVibration(Context context) {
    try {
      Vibrator v = getVibrator(context);
      // Any failure, including a missing vibrator service, is swallowed.
      v.cancel();
    } catch (Exception e) {
    }


  }

  public static void vibrate(Context context, long[] pattern) {
    vibrateWaveform(context, pattern, -1);

  }

  public static void vibrateWithAmplitudes(Context context, int[] pattern, int repeat) {
    // Null or empty input does nothing. Each int is widened to a long and used as a timing, not as
    // an amplitude.
    if (pattern == null || pattern.length <= 0)
      return;
    long[] durations = new long[pattern.length];
    for (int i = 0; i < pattern.length; i++) {
      durations[i] = pattern[i];
    }
    vibrateWaveform(context, durations, repeat);
  }

  public static void vibrateWaveform(Context context, long[] timings, int repeat) {
    try {
      Vibrator vibrator = getVibrator(context);
      if (vibrator == null || !vibrator.hasVibrator()) {
        return;
      }
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createWaveform(timings, repeat));
      } else {
        vibrator.vibrate(timings, repeat);
      }
    } catch (Exception e) {
    }

  }

  public static void vibrateWaveformAmplitudes(Context context, long[] timings, int[] amplitudes, int repeat) {
    try {
      Vibrator vibrator = getVibrator(context);
      if (vibrator == null || !vibrator.hasVibrator()) {
        return;
      }
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, repeat));
      } else {
        // Below API 26 amplitudes cannot be set, so only the timings and the repeat index are
        // used.
        vibrator.vibrate(timings, repeat);
      }
    } catch (Exception e) {
    }
  }
}
