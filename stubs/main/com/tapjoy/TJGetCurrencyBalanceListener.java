// Stand-in for the Tapjoy SDK, written from this project's calls.
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
    void onGetCurrencyBalanceResponse(String currencyName, int balance);

    void onGetCurrencyBalanceResponseFailure(String error);
}
