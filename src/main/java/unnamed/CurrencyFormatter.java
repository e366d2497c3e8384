/*
 * Formats an amount with the default locale's currency pattern, using the given currency's symbol
 * and fraction digits.
 */
package unnamed;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * An amount in its currency, as the default locale writes it, e.g. "$2.50" for 2.5 USD in the US.
 */
public final class CurrencyFormatter {

    private CurrencyFormatter() {
    }

    public static String format(String currencyCode, double amount) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        // A code that is not a valid ISO 4217 currency makes Currency.getInstance throw
        // IllegalArgumentException.
        format.setCurrency(Currency.getInstance(currencyCode));
        return format.format(amount);
    }
}
