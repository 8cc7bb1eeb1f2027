package brasafen;

import com.facebook.GraphResponse;

final class NoOpCallback implements UploadTask.Callback {

    @Override
    public void onComplete(GraphResponse response) {

    }
}
