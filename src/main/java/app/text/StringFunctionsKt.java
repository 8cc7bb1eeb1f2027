/*
 * Static wrappers over Kotlin's StringsKt text functions, callable from Java. The plain methods
 * pass their arguments straight through. The $default variants take a bit mask whose set bits mark
 * arguments the caller left out, and they replace each such argument with its default before
 * delegating. ignoreCase becomes false, startIndex and limit become 0, and a missing-delimiter
 * result becomes the input text.
 */
package app.text;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.List;

public final class StringFunctionsKt {
   private StringFunctionsKt() {
   }

   public static boolean startsWith$default(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
      // Bit 2 marks ignoreCase as omitted. Example: startsWith$default("Abc", "a", true, 2, null)
      // passes false and returns false; with mask 0 it passes true and returns true.
      return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
   }

   public static boolean endsWith$default(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
      return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
   }

   public static boolean endsWith$default(CharSequence text, CharSequence suffix, boolean ignoreCase, int mask, Object marker) {
      return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
   }

   @NotNull
   public static String padStart(@NotNull String text, int length, char padChar) {
      // A target length at or below the text length returns the text unchanged; a negative length
      // throws IllegalArgumentException.
      return StringsKt.padStart(text, length, padChar);
   }

   public static String replace$default(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
      // Here ignoreCase is the fourth argument, so its omission bit is 4 rather than 2.
      return StringsKt.replace(text, oldChar, newChar, (mask & 4) == 0 && ignoreCase);
   }

   @NotNull
   public static String substringBefore(@NotNull String text, char delimiter, @NotNull String missing) {
      return StringsKt.substringBefore(text, delimiter, missing);
   }

   public static List split$default(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
      // Bit 2 drops ignoreCase and bit 4 sets limit to 0, which splits without a limit. Example:
      // mask 6 with limit 3 splits case-sensitively at every delimiter.
      return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
   }

   public static boolean startsWith$default(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
      return StringsKt.startsWith(text, ch, (mask & 2) == 0 && ignoreCase);
   }

   @NotNull
   public static String repeat(@NotNull CharSequence text, int count) {
      // A negative count throws IllegalArgumentException; a count of 0 gives an empty string.
      return StringsKt.repeat(text, count);
   }

   public static int indexOf$default(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
      // Bit 2 resets startIndex to 0 and bit 4 forces a case-sensitive search. Example: mask 2
      // with startIndex 5 searches from index 0.
      return StringsKt.indexOf(text, ch, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
   }

   public static boolean contains$default(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
      return StringsKt.contains(text, ch, (mask & 2) == 0 && ignoreCase);
   }

   @NotNull
   public static String dropLast(@NotNull String text, int count) {
      // A negative count throws IllegalArgumentException; a count past the length gives an empty
      // string.
      return StringsKt.dropLast(text, count);
   }

   public static String removeSurrounding$default(String text, String prefix, String suffix, int mask, Object marker) {
      return StringsKt.removeSurrounding(text, prefix, suffix);
   }

   public static <T> void appendElement(@NotNull Appendable appendable, T element, @Nullable Function1<? super T, ? extends CharSequence> transform)
         throws IOException {
      StringsKt.appendElement(appendable, element, transform);
   }

   @NotNull
   public static CharSequence trim(@NotNull CharSequence text) {
      return StringsKt.trim(text);
   }

   public static String substringBefore$default(String text, char delimiter, String missing, int mask, Object marker) {
      // With bit 2 set, an absent delimiter makes the whole input the result. Example: ("a.b",
      // ',', "x", 2, null) returns "a.b"; with mask 0 it returns "x".
      return StringsKt.substringBefore(text, delimiter, (mask & 2) != 0 ? text : missing);
   }

   public static String substringBefore$default(String text, String delimiter, String missing, int mask, Object marker) {
      return StringsKt.substringBefore(text, delimiter, (mask & 2) != 0 ? text : missing);
   }

   public static List split$default(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
      return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
   }

   public static boolean regionMatches(@NotNull String text, int offset, @NotNull String other, int otherOffset, int length, boolean ignoreCase) {
      return StringsKt.regionMatches(text, offset, other, otherOffset, length, ignoreCase);
   }

   public static char firstChar(@NotNull CharSequence text) {
      // Throws NoSuchElementException on empty input.
      return StringsKt.first(text);
   }

   @NotNull
   public static String takeLast(@NotNull String text, int count) {
      // A negative count throws IllegalArgumentException; a count past the length returns the
      // whole text.
      return StringsKt.takeLast(text, count);
   }

   public static boolean equals(@Nullable String first, @Nullable String second, boolean ignoreCase) {
      // Either argument may be null; two nulls compare equal.
      return StringsKt.equals(first, second, ignoreCase);
   }

   public static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
      return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
   }

   public static int indexOf$default(CharSequence text, String value, int startIndex, boolean ignoreCase, int mask, Object marker) {
      return StringsKt.indexOf(text, value, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
   }

   public static int lastIndex(@NotNull CharSequence text) {
      // Returns length minus 1, so -1 for empty input.
      return StringsKt.getLastIndex(text);
   }

   public static boolean endsWith$default(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
      return StringsKt.endsWith(text, ch, (mask & 2) == 0 && ignoreCase);
   }

   public static String substringAfter$default(String text, char delimiter, String missing, int mask, Object marker) {
      // Same default rule as substringBefore$default: bit 2 makes the input itself the result when
      // the delimiter is missing.
      return StringsKt.substringAfter(text, delimiter, (mask & 2) != 0 ? text : missing);
   }
}
