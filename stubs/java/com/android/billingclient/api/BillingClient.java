// Stand-in for the Play Billing library's client and the store behind it (the billing service is
// not rebuilt). It offers the app's SKUs from its own catalogue and answers every purchase as
// unpaid; only a test's own call to recordPurchase makes the store hold a paid purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    private static final Map<String, SkuDetails> CATALOGUE = new LinkedHashMap<>();
    private static final List<Purchase> PAID = new ArrayList<>();

    static {
        CATALOGUE.put("premium", new SkuDetails("premium", SkuType.SUBS, "$2.99", "P1W", "P3D", "$0.99", "P1W"));
        CATALOGUE.put("premium_yearly", new SkuDetails("premium_yearly", SkuType.SUBS, "$29.99", "P1Y", "", "", ""));
        CATALOGUE.put("single_video", new SkuDetails("single_video", SkuType.INAPP, "$0.99", "", "", "", ""));
    }

    /** For tests only: the store records a paid purchase of sku, so its purchase flow succeeds. */
    public static void recordPurchase(String sku, String purchaseToken) {
        PAID.add(new Purchase(sku, purchaseToken));
    }

    /** For tests only: the store forgets every recorded purchase. */
    public static void clearPurchases() {
        PAID.clear();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always answers OK on the main looper, and onBillingServiceDisconnected is never
        // called, unlike the library, where setup can fail.
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails details = CATALOGUE.get(sku);
            if (details != null && details.getType().equals(params.getSkuType())) found.add(details);
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : PAID) {
            if (CATALOGUE.get(purchase.getSkus().get(0)).getType().equals(skuType)) owned.add(purchase);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : PAID) {
            if (purchase.getSkus().contains(sku)) bought.add(purchase);
        }
        BillingResult result = bought.isEmpty()
                ? new BillingResult(BillingResponseCode.USER_CANCELED, "not paid")
                : new BillingResult(BillingResponseCode.OK, "");
        main.post(() -> listener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought));
        // Always returns OK without showing any purchase screen; the outcome arrives through the
        // listener, USER_CANCELED with null purchases unless a recorded purchase holds this SKU.
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A no-op; the library's build() throws unless this was called first.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Builds even without a listener, which the library's build() rejects.
            return new BillingClient(listener);
        }
    }
}
