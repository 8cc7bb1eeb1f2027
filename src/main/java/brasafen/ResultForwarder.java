package brasafen;

import com.facebook.da_2;

import java.util.function.Consumer;

class ResultForwarder implements Consumer<da_2> {
    final UploadTask uploadTask;

    ResultForwarder(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void accept(da_2 response) {
        if (uploadTask.mCallback != null) {
            uploadTask.mCallback.onComplete(response);
        }
    }
}
