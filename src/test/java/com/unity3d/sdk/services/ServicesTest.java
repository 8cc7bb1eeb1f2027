/*
 * Writes a LoadingProgressSaveState with progress 73 to a Parcel and reads it back through its
 * CREATOR, checking that the progress survives.
 */
package com.unity3d.sdk.services;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServicesTest {

    @Test
    public void savedProgressSurvivesAParcel() {
        LoadingProgressSaveState state = new LoadingProgressSaveState(View.BaseSavedState.EMPTY_STATE);
        state.progress = 73L;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // After writing, the position sits at the end, so without rewinding createFromParcel would
        // read past the data.
        parcel.setDataPosition(0);

        assertEquals(73L, LoadingProgressSaveState.CREATOR.createFromParcel(parcel).progress);
        parcel.recycle();
    }
}
