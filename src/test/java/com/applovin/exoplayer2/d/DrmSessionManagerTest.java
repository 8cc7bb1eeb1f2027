/*
 * Asserts what the static h_2.b returns for a v_2 built with null and one built with an object.
 * The one-argument a gives 0 and 1, and b gives null or an f_2 in the error state. The
 * three-argument a gives the shared h_2.a_2.b. Also checks how many extractors two factories
 * return.
 */
package com.applovin.exoplayer2.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.applovin.exoplayer2.v_2;

import org.junit.Test;

public class DrmSessionManagerTest {

    @Test
    public void unsupportedManagerFailsOnlyProtectedContent() {
        v_2 clear = new v_2(null);
        v_2 protectedFormat = new v_2(new Object());

        assertEquals(0, h_2.b.a(clear));
        assertEquals(1, h_2.b.a(protectedFormat));
        assertNull(h_2.b.b(null, null, clear));
        assertSame(h_2.a_2.b, h_2.b.a(null, null, protectedFormat));

        f_2 session = h_2.b.b(null, null, protectedFormat);
        assertEquals(f_2.STATE_ERROR, session.getState());
        assertEquals(6001, session.getError().errorCode);
        assertTrue(session.getError().getCause() instanceof t_2);
        assertEquals(1, ((t_2) session.getError().getCause()).reason);
        h_2.a_2.b.release();
    }

    @Test
    public void extractorFactories() {
        assertEquals(0, com.applovin.exoplayer2.e.A_2.INSTANCE.createExtractors().length);
        assertEquals(1, com.applovin.exoplayer2.e.a.b_2.INSTANCE.a(null, null).length);
    }
}
