package pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link List} factory.
 */
class ArrayListFactory implements PrefsHelper.Factory<List> {
    @NonNull
    @Override
    public List create() {
        return new ArrayList<>();
    }
}
