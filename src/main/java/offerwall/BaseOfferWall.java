package offerwall;

import android.app.Dialog;

import ui.LoadingDialogFactory;
import com.unity3d.sdk.core.b_2;

import strings.StringDecoder;

public abstract class BaseOfferWall {

    public static final String TAG = StringDecoder.decode(new byte[]{}, "");

    private Dialog mDialog;
    public abstract void startOfferWall();

    public abstract void applyLoadingState();

    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showLoading() {
        try {
            if (b_2.rh() == null) {
                return;
            }
            if (b_2.rh().isFinishing() || b_2.rh().isDestroyed()) {
                return;
            }
            if (mDialog == null) {
                mDialog = LoadingDialogFactory.create(b_2.rh());
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
