/*
 * Captures Set<String> for Gson so a JSON array deserializes into a typed set of strings.
 */
package app.messaging;

import java.util.Set;

class StringSetTypeToken extends com.google.gson.reflect.TypeToken<Set<String>> {
    final PurchaseManager manager;

    StringSetTypeToken(PurchaseManager manager) {
        this.manager = manager;
    }
}
