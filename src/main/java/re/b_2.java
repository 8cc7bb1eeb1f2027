package re;

import Ce.l_2;
import Ce.p_2;

import ge.Ma_2;
import ge.ha_2;

public final class b_2 extends j_2 {
    private b_2() {
    }

    @df.d_2
    @ha_2(version = "1.3")
    public static <T> pe.f_2<Ma_2> c(
        @df.d_2 l_2<? super pe.f_2<? super T>, ? extends Object> block,
        @df.d_2 pe.f_2<? super T> completion) {
        return i_2.c(block, completion);
    }

    @df.d_2
    @ha_2(version = "1.3")
    public static <R, T> pe.f_2<Ma_2> c(
        @df.d_2 p_2<? super R, ? super pe.f_2<? super T>, ? extends Object> block,
        R receiver, @df.d_2 pe.f_2<? super T> completion) {
        return i_2.c(block, receiver, completion);
    }

    @df.d_2
    public static Object uR() {
        return j_2.uR();
    }

    @df.d_2
    @ha_2(version = "1.3")
    public static <T> pe.f_2<T> c(@df.d_2 pe.f_2<? super T> completion) {
        return i_2.c(completion);
    }
}
