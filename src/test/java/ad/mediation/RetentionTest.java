/*
 * Sets the install time 30 hours back, inside the second day. It then calls sendRetentionEvents
 * twice after init and expects exactly one new Firebase event, so the second call must send
 * nothing.
 */
package ad.mediation;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.DeviceUtils;

/** J9: the day-1 retention event goes to Firebase once, on the day after the install. */
@RunWith(RobolectricTestRunner.class)
public class RetentionTest {
    @Test
    public void dayOneEventIsSentOnceInTheSecondDay() {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(context);
        // Counting from the existing size keeps events already on the shared instance out of the
        // result.
        int before = firebase.events.size();
        // the install time key is a hidden string ("" here)
        DeviceUtils.putLong(context, "", System.currentTimeMillis() - 30L * 3600 * 1000);
        AnalyticsManager.getInstance().init();
        AnalyticsManager.getInstance().sendRetentionEvents();
        AnalyticsManager.getInstance().sendRetentionEvents();
        assertEquals(before + 1, firebase.events.size());
    }
}
