/*
 * Stand-in for the Google Play billing service behind the remove-ads purchase: no store is
 * reachable here. This is this project's own small API, written for RemoveAdsActivity. A purchase
 * answers unpaid; only a test's own call to setPaid(true) makes it answer paid.
 */
package billing;

import android.app.Activity;

public final class PlayBilling {
    /** Gets the answer to one purchase. */
    public interface PurchaseListener {
        void onPurchaseResult(String productId, boolean paid);
    }

    private static volatile boolean paid;

    private PlayBilling() {}

    /** Asks to buy the product and answers at once: unpaid, unless a test called setPaid(true). */
    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseResult(productId, paid);
    }

    /** Not part of any store: lets a test make purchases answer paid, or unpaid again. */
    public static void setPaid(boolean value) {
        paid = value;
    }
}
