/*
 * Eagerly created singleton with no state beyond its tag, answering two fixed questions:
 * isEnabledByDefault always returns true and isDisabledByDefault always returns false.
 */
package unityads;

import strings.StringDecoder;

public class FeatureSwitch {
    private static final String TAG = StringDecoder.decode(new byte[] {}, "");

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    private FeatureSwitch() {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }


    public boolean isEnabledByDefault() {
        return true;
    }


    public boolean isDisabledByDefault() {
        return false;
    }
}
