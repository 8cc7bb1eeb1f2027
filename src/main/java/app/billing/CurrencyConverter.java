/*
 * Turns a price into its reporting value, using a rate stored in remote config under the currency
 * code.
 */
package app.billing;

import app.core.RemoteConfigManager;

/**
 * Reporting value of a price: the price times the remote config's rate for its currency (1 when none is set).
 */
public class CurrencyConverter {

    public static double convertValue(String currency, double amount) {
        // Example: amount 4.0 with a stored rate of 0.25 gives 1.0, and an unset currency leaves
        // it unchanged.
        return amount * RemoteConfigManager.getInstance().getFloat(currency, 1.0F);
    }
}
