package app.messaging;

import java.util.Set;

class StringSetTypeToken extends P.a_2<Set<String>> {
    final PurchaseManager manager;

    StringSetTypeToken(PurchaseManager manager) {
        this.manager = manager;
    }
}
