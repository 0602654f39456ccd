// Stand-in for Play Billing (com.android.billingclient.api), which is not served here.
// The store holds none: only a test makes one and hands it to BillingClient.addPurchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Purchase {
    private final String productId, productType;
    private final String purchaseToken = UUID.randomUUID().toString();
    boolean acknowledged;

    public Purchase(String productId, String productType, boolean acknowledged) {
        this.productId = productId;
        this.productType = productType;
        this.acknowledged = acknowledged;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    /**
     * Always PURCHASED; Play Billing's can also be PENDING or UNSPECIFIED_STATE.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    String getProductType() {
        return productType;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
