/*
 * Static Java-callable wrappers that forward straight to kotlin.coroutines.intrinsics with no
 * logic of their own. They let Java code create a coroutine that skips dispatcher interception,
 * get the suspension marker and wrap a continuation with its interceptor.
 */
package re;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.SinceKotlin;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineIntrinsics {
    private CoroutineIntrinsics() {
    }

    /**
     * The returned continuation does not start the coroutine; it runs only when resumed, and
     * completion then receives its result.
     */
    @NotNull
    @SinceKotlin(version = "1.3")
    public static <T> Continuation<Unit> createCoroutineUnintercepted(
        @NotNull Function1<? super Continuation<? super T>, ? extends Object> block,
        @NotNull Continuation<? super T> completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, completion);
    }

    @NotNull
    @SinceKotlin(version = "1.3")
    public static <R, T> Continuation<Unit> createCoroutineUnintercepted(
        @NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> block,
        R receiver, @NotNull Continuation<? super T> completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /**
     * A suspending function returns this marker to signal that it suspended instead of producing a
     * value.
     */
    @NotNull
    public static Object getCoroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @NotNull
    @SinceKotlin(version = "1.3")
    public static <T> Continuation<T> intercepted(@NotNull Continuation<? super T> completion) {
        return IntrinsicsKt.intercepted(completion);
    }
}
