/*
 * Defines a contract keyed on a v_2 format, with a default instance b. b reports 1 from a(format)
 * when format.o is non-null and 0 otherwise, delegates a(...), a() and b() to static helpers in
 * O_2, and returns a new l_2 from b(...) only when format.o is non-null. c is a deprecated alias
 * of b. The nested a_2 exposes release, and its default b is built from P_2::Jj, which does
 * nothing.
 */
package com.applovin.exoplayer2.d;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.v_2;

public interface h_2 {
    public static final h_2 b = new h_2() {
        @Override
        public int a(v_2 format) {
            return format.o != null ? 1 : 0;
        }

        @Override
        public a_2 a(Looper playbackLooper, @Nullable g_2.a_2 eventDispatcher, v_2 format) {
            return O_2.a(this, playbackLooper, eventDispatcher, format);
        }

        @Override
        public void a() {
            O_2.a(this);
        }

        @Override
        @Nullable
        public f_2 b(Looper playbackLooper, @Nullable g_2.a_2 eventDispatcher, v_2 format) {
            // A null format.o yields no f_2, consistent with the 0 that a(format) returns for the
            // same format.
            if (format.o == null) {
                return null;
            }
            return new l_2(new f_2.a_2(new t_2(1), 6001));
        }

        @Override
        public void b() {
            O_2.b(this);
        }
    };
    @Deprecated
    public static final h_2 c = b;

    public interface a_2 {
        public static final a_2 b = P_2::Jj;

        void release();
    }

    int a(v_2 format);

    a_2 a(Looper playbackLooper, @Nullable g_2.a_2 eventDispatcher, v_2 format);

    void a();

    @Nullable
    f_2 b(Looper playbackLooper, @Nullable g_2.a_2 eventDispatcher, v_2 format);

    void b();
}
