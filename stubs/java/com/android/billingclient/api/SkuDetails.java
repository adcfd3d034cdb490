// Stand-in for the Play Billing library's product details (see BillingClient).
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final String subscriptionPeriod;
    private final String freeTrialPeriod;
    private final String introductoryPrice;
    private final String introductoryPricePeriod;

    /**
     * Takes field values, not the library's JSON string.
     */
    SkuDetails(String sku, String type, String price, String subscriptionPeriod, String freeTrialPeriod,
               String introductoryPrice, String introductoryPricePeriod) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.subscriptionPeriod = subscriptionPeriod;
        this.freeTrialPeriod = freeTrialPeriod;
        this.introductoryPrice = introductoryPrice;
        this.introductoryPricePeriod = introductoryPricePeriod;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public String getIntroductoryPricePeriod() {
        return introductoryPricePeriod;
    }

    @Override
    public String toString() {
        // The library's toString prints the JSON instead.
        return "SkuDetails(" + sku + ", " + price + "/" + subscriptionPeriod + ")";
    }
}
