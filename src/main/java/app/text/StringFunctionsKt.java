package app.text;

import app.annotations.NotNull;
import app.annotations.Nullable;
import app.functions.Transform;

import java.io.IOException;
import java.util.List;

public final class StringFunctionsKt extends StringBaseOperations {
   private StringFunctionsKt() {
   }

   public static boolean startsWith$default(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
      return StringCompareOps.startsWith$default(text, prefix, ignoreCase, mask, marker);
   }

   public static boolean endsWith$default(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
      return StringCompareOps.endsWith$default(text, suffix, ignoreCase, mask, marker);
   }

   public static boolean endsWith$default(CharSequence text, CharSequence suffix, boolean ignoreCase, int mask, Object marker) {
      return StringOperations.endsWith$default(text, suffix, ignoreCase, mask, marker);
   }

   @NotNull
   public static String padStart(@NotNull String text, int length, char padChar) {
      return StringOperations.padStart(text, length, padChar);
   }

   public static String replace$default(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
      return StringCompareOps.replace$default(text, oldChar, newChar, ignoreCase, mask, marker);
   }

   @NotNull
   public static String substringBefore(@NotNull String text, char delimiter, @NotNull String missing) {
      return StringOperations.substringBefore(text, delimiter, missing);
   }

   public static List split$default(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
      return StringOperations.split$default(text, delimiters, ignoreCase, limit, mask, marker);
   }

   public static boolean startsWith$default(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
      return StringOperations.startsWith$default(text, ch, ignoreCase, mask, marker);
   }

   @NotNull
   public static String takeFirst(@NotNull CharSequence text, int count) {
      return StringCompareOps.takeFirst(text, count);
   }

   public static int indexOf$default(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
      return StringOperations.indexOf$default(text, ch, startIndex, ignoreCase, mask, marker);
   }

   public static boolean contains$default(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
      return StringOperations.contains$default(text, ch, ignoreCase, mask, marker);
   }

   @NotNull
   public static String dropLast(@NotNull String text, int count) {
      return StringBaseOperations.dropLast(text, count);
   }

   public static String removeSurrounding$default(String text, String prefix, String suffix, int mask, Object marker) {
      return StringOperations.removeSurrounding$default(text, prefix, suffix, mask, marker);
   }

   public static <T> void appendElement(@NotNull Appendable appendable, T element, @Nullable Transform<? super T, ? extends CharSequence> transform)
         throws IOException {
      TextAppender.appendElement(appendable, element, transform);
   }

   @NotNull
   public static CharSequence trim(@NotNull CharSequence text) {
      return StringOperations.trim(text);
   }

   public static String substringBefore$default(String text, char delimiter, String missing, int mask, Object marker) {
      return StringOperations.substringBefore$default(text, delimiter, missing, mask, marker);
   }

   public static String substringBefore$default(String text, String delimiter, String missing, int mask, Object marker) {
      return StringOperations.substringBefore$default(text, delimiter, missing, mask, marker);
   }

   public static List split$default(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
      return StringOperations.split$default(text, delimiters, ignoreCase, limit, mask, marker);
   }

   public static boolean regionMatches(@NotNull String text, int offset, @NotNull String other, int otherOffset, int length, boolean ignoreCase) {
      return StringCompareOps.regionMatches(text, offset, other, otherOffset, length, ignoreCase);
   }

   public static char firstChar(@NotNull CharSequence text) {
      return StringBaseOperations.firstChar(text);
   }

   @NotNull
   public static String takeLast(@NotNull String text, int count) {
      return StringBaseOperations.takeLast(text, count);
   }

   public static boolean equals(@Nullable String first, @Nullable String second, boolean ignoreCase) {
      return StringCompareOps.equals(first, second, ignoreCase);
   }

   public static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
      return StringCompareOps.replace$default(text, oldValue, newValue, ignoreCase, mask, marker);
   }

   public static int indexOf$default(CharSequence text, String value, int startIndex, boolean ignoreCase, int mask, Object marker) {
      return StringOperations.indexOf$default(text, value, startIndex, ignoreCase, mask, marker);
   }

   public static int endIndex(@NotNull CharSequence text) {
      return StringOperations.endIndex(text);
   }

   public static boolean endsWith$default(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
      return StringOperations.endsWith$default(text, ch, ignoreCase, mask, marker);
   }

   public static String substringAfter$default(String text, char delimiter, String missing, int mask, Object marker) {
      return StringOperations.substringAfter$default(text, delimiter, missing, mask, marker);
   }
}
