package brasafen;

import com.facebook.GraphResponse;

import java.util.function.Consumer;

class ResultForwarder implements Consumer<GraphResponse> {
    final UploadTask uploadTask;

    ResultForwarder(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void accept(GraphResponse response) {
        if (uploadTask.mCallback != null) {
            uploadTask.mCallback.onComplete(response);
        }
    }
}
