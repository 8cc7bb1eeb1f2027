package re;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.SinceKotlin;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class b_2 {
    private b_2() {
    }

    @NotNull
    @SinceKotlin(version = "1.3")
    public static <T> Continuation<Unit> c(
        @NotNull Function1<? super Continuation<? super T>, ? extends Object> block,
        @NotNull Continuation<? super T> completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, completion);
    }

    @NotNull
    @SinceKotlin(version = "1.3")
    public static <R, T> Continuation<Unit> c(
        @NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> block,
        R receiver, @NotNull Continuation<? super T> completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    @NotNull
    public static Object uR() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @NotNull
    @SinceKotlin(version = "1.3")
    public static <T> Continuation<T> c(@NotNull Continuation<? super T> completion) {
        return IntrinsicsKt.intercepted(completion);
    }
}
