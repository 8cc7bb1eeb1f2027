/*
 * Creates a new empty ArrayList each time FactoryPools asks its factory for an instance.
 */
package pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.util.pool.FactoryPools;

/**
 * A simple {@link List} factory.
 */
class ArrayListFactory implements FactoryPools.Factory<List> {
    @NonNull
    @Override
    public List create() {
        return new ArrayList<>();
    }
}
