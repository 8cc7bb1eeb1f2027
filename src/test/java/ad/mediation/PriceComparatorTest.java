/*
 * Sorts three priced ads with PriceComparator and checks that they come out in descending price.
 * priced() builds a minimal PricedAd that is always available and whose loadAd does nothing, so
 * only the stored price matters.
 */
package ad.mediation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads5.PricedAd;

/** J34: the waterfall's price order puts the highest bid first. */
@RunWith(RobolectricTestRunner.class)
public class PriceComparatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private PricedAd priced(double price) {
        PricedAd ad = new PricedAd(context, "sdk" + price) {
            @Override public void loadAd(Activity activity, String unitId) { }
            @Override public boolean isAvailable() { return true; }
        };
        ad.setPrice(price);
        return ad;
    }

    @Test
    public void highestPriceComesFirst() {
        List<PricedAd> ads = new ArrayList<>(Arrays.asList(priced(1.5), priced(4.0), priced(2.25)));
        Collections.sort(ads, new PriceComparator(AdWaterfallManager.getInstance()));
        // A delta of 0 demands exact equality. This holds when the price is returned as set,
        // because 4.0, 2.25 and 1.5 are exact binary fractions.
        assertEquals(4.0, ads.get(0).getPrice(), 0);
        assertEquals(2.25, ads.get(1).getPrice(), 0);
        assertEquals(1.5, ads.get(2).getPrice(), 0);
    }
}
