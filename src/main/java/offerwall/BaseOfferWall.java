/*
 * Base for offer wall implementations: subclasses supply startOfferWall and requestPlacement, and
 * the base owns one loading dialog on the app's current activity, which showLoading creates lazily
 * and reuses and hideLoading dismisses.
 */
package offerwall;

import android.app.Dialog;

import ui.LoadingDialogFactory;
import com.unity3d.sdk.core.AppState;

import strings.StringDecoder;

public abstract class BaseOfferWall {

    public static final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Created on the first showLoading call that has a usable activity and kept afterwards, so it
     * stays bound to the activity that was current then.
     */
    private Dialog mDialog;
    public abstract void startOfferWall();

    public abstract void requestPlacement();

    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showLoading() {
        try {
            if (AppState.getCurrentActivity() == null) {
                return;
            }
            // Nothing is shown on an activity that is finishing or destroyed; any other exception
            // while showing is printed and swallowed.
            if (AppState.getCurrentActivity().isFinishing() || AppState.getCurrentActivity().isDestroyed()) {
                return;
            }
            if (mDialog == null) {
                mDialog = LoadingDialogFactory.create(AppState.getCurrentActivity());
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
