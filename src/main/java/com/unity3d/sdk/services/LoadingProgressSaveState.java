/*
 * Saved view state that adds one long progress value to View.BaseSavedState. It writes that value
 * after the superclass data and reads it back in the same order through CREATOR.
 */
package com.unity3d.sdk.services;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class LoadingProgressSaveState extends View.BaseSavedState {

    public static final Parcelable.Creator<LoadingProgressSaveState> CREATOR = new Parcelable.Creator<LoadingProgressSaveState>() {
        @Override
        public LoadingProgressSaveState createFromParcel(Parcel in) {
            return new LoadingProgressSaveState(in);
        }

        @Override
        public LoadingProgressSaveState[] newArray(int size) {
            return new LoadingProgressSaveState[size];
        }
    };

    public long progress;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Superclass data must go first, because the Parcel constructor calls super(in) before
        // readLong; changing the order on either side would misread the parcel.
        super.writeToParcel(out, flags);
        out.writeLong(progress);
    }

    /**
     * progress starts at 0 here and must be set before the state is parcelled.
     */
    public LoadingProgressSaveState(Parcelable superState) {
        super(superState);
    }

    private LoadingProgressSaveState(Parcel in) {
        super(in);
        progress = in.readLong();
    }
}
