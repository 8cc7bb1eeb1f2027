package brasafen;

import com.facebook.da_2;

final class NoOpCallback implements UploadTask.Callback {

    @Override
    public void onComplete(da_2 response) {

    }
}
