/*
 * Holds the ad unit identifiers used by the ads3 classes: twelve constants in three groups
 * (maxUnitId, mediationMaxUnitId and netOptMaxUnitId), each with a banner, interstitial, app-open
 * and reward entry. Every value is produced once by StringDecoder.decode when the class is first
 * initialized, and it stays fixed for the life of the process.
 */
package ads3;

import pa.StringDecoder;

public class AdUnitIds {

    public static final String maxUnitIdBanner = StringDecoder.decode(new byte[]{}, "");
    public static final String maxUnitIdInterstitial = StringDecoder.decode(new byte[]{}, "");
    public static final String maxUnitIdAppOpen = StringDecoder.decode(new byte[]{}, "");
    public static final String maxUnitIdReward = StringDecoder.decode(new byte[]{}, "");
    public static final String mediationMaxUnitIdInterstitial = StringDecoder.decode(new byte[]{}, "");
    public static final String mediationMaxUnitIdBanner = StringDecoder.decode(new byte[]{}, "");
    public static final String mediationMaxUnitIdReward = StringDecoder.decode(new byte[]{}, "");
    public static final String mediationMaxUnitIdAppOpen = StringDecoder.decode(new byte[]{}, "");
    public static final String netOptMaxUnitIdBanner = StringDecoder.decode(new byte[]{}, "");
    public static final String netOptMaxUnitIdReward = StringDecoder.decode(new byte[]{}, "");
    public static final String netOptMaxUnitIdAppOpen = StringDecoder.decode(new byte[]{}, "");
    public static final String netOptMaxUnitIdInterstitial = StringDecoder.decode(new byte[]{}, "");

}
