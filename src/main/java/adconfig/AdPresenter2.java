package adconfig;

import android.app.Activity;

import ads5.AdCallback;

/**
 * Call to show an ad
 */
public interface AdPresenter2{

    void show(Activity activity);

    void setCallback(AdCallback callback);

}
