package adconfig;

import android.app.Activity;

/**
 * Call to show an ad
 */
public interface AdPresenter2{

    void show(Activity activity);

    void setCallback(AdCallback callback);

}
