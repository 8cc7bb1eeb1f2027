package pool;

import androidx.annotation.NonNull;
import com.bumptech.glide.util.pool.FactoryPools;

/**
 * Resetter that leaves objects unchanged.
 */
class NoOpResetter implements FactoryPools.Resetter<Object> {

    @Override
    public void reset(@NonNull Object object) {
        // Do nothing.
    }
}
