/*
 * Java-callable wrappers over Kotlin character helpers for digit parsing and radix checking.
 */
package app.text;

import kotlin.ExperimentalStdlibApi;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.text.CharsKt;

public final class CharFunctionsKt {
   private CharFunctionsKt() {
   }

   @WasExperimental(
      markerClass = ExperimentalStdlibApi.class
   )
   @SinceKotlin(
      version = "1.5"
   )
   public static int charToDigit(char ch) {
      // Example: '7' gives 7; a character that is not a digit throws IllegalArgumentException.
      return CharsKt.digitToInt(ch);
   }

   @PublishedApi
   public static int checkRadix(int radix) {
      // Throws IllegalArgumentException outside 2 to 36, otherwise returns radix for inline use.
      CharsKt.checkRadix(radix);
      return radix;
   }
}
