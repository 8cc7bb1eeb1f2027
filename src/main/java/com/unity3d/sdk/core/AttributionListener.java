/*
 * Reacts to Adjust attribution changes by asking the shared SdkFacade instance to refresh its
 * session.
 */
package com.unity3d.sdk.core;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import dialog.SdkFacade;

class AttributionListener implements OnAttributionChangedListener {
    @Override
    public void onAttributionChanged(AdjustAttribution adjustAttribution) {
        SdkFacade.getInstance().refreshSession();
    }
}
