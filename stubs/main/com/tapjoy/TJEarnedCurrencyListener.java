// Stand-in for the Tapjoy SDK, written from this project's calls.
package com.tapjoy;

public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
