package pool;

import androidx.annotation.NonNull;

import java.util.List;
import com.bumptech.glide.util.pool.FactoryPools;

/**
 * A simple {@link List} resetter that clears the list.
 */
class ListResetter implements FactoryPools.Resetter<List> {
    @Override
    public void reset(@NonNull List list) {
        list.clear();
    }
}
