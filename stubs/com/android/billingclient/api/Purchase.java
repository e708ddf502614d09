// Stand-in for Google Play Billing's Purchase. Only BillingClient.reportPurchaseForTest creates one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * getPurchaseState always reports PURCHASED here, while Play Billing can also report PENDING.
 */
public final class Purchase {
    private final String productId;
    private final String purchaseToken;
    final String productType;
    private boolean acknowledged;

    Purchase(String productType, String productId, String purchaseToken) {
        this.productType = productType;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(getProducts());
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
