/*
 * Robolectric test on a plain Application: GaidStore starts empty, refuses to store an empty id,
 * and returns a stored id unchanged.
 */
package app.gaid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GaidStoreTest {

    @Test
    public void savedAdIdIsReadBackAndEmptyOneIsNotSaved() {
        assertEquals("", GaidStore.getInstance().getGaid());
        // Saving an empty id leaves the stored value empty.
        GaidStore.saveGaid("");
        assertEquals("", GaidStore.getInstance().getGaid());

        GaidStore.saveGaid("38400000-8cf0-11bd-b23e-10b96e40000d");

        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", GaidStore.getInstance().getGaid());
    }
}
