package pool;

import androidx.annotation.NonNull;

/**
 * Resetter that leaves objects unchanged.
 */
class NoOpResetter implements PrefsHelper.Resetter<Object> {

    @Override
    public void reset(@NonNull Object object) {
        // Do nothing.
    }
}
