/*
 * Runs the acquire-or-create, reset and release cycle with an androidx SimplePool. The next
 * acquire must return the same list, now empty.
 */
package pool;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import java.util.List;

import org.junit.Test;

public class ListPoolTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listsAreMadeClearedOnReleaseAndReused() {
        Pools.Pool<List> pool = new Pools.SimplePool<>(2);
        ArrayListFactory factory = new ArrayListFactory();
        ListResetter resetter = new ListResetter();

        List list = pool.acquire();
        // A new pool is empty, so acquire gives null and the factory makes the list.
        if (list == null) {
            list = factory.create();
        }
        list.add("frame");
        resetter.reset(list);
        pool.release(list);

        List again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }
}
