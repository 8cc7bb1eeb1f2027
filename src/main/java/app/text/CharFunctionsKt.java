package app.text;

import app.meta.ExperimentalMarker;
import app.meta.ImplicitMarker;
import app.meta.OptInMarker;
import app.meta.SinceVersion;

public final class CharFunctionsKt extends CharOperations {
   private CharFunctionsKt() {
   }

   @OptInMarker(
      markerClass = ExperimentalMarker.class
   )
   @SinceVersion(
      version = "1.5"
   )
   public static int charToDigit(char ch) {
      return CharOperations.charToDigit(ch);
   }

   @ImplicitMarker
   public static int validateCodePoint(int value) {
      CharChecks.validateCodePoint(value);
      return value;
   }
}
