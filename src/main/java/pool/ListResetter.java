package pool;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A simple {@link List} resetter that clears the list.
 */
class ListResetter implements PrefsHelper.Resetter<List> {
    @Override
    public void reset(@NonNull List list) {
        list.clear();
    }
}
