// Stand-in for Play Billing (com.android.billingclient.api), which is not served here.
// It answers unpaid: it lists the store's products at the prices below, holds no purchase, and
// its purchase flow grants nothing. Only a test's own call to addPurchase adds a purchase, which
// it then reports as the store would; it records acknowledgements on the purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The store's listing: product id to its price. */
    private static final Map<String, String> PRICES = new HashMap<>();
    static {
        PRICES.put("life_time", "$19.99");
        PRICES.put("remove_ad", "$2.99");
        PRICES.put("subs.7days", "$0.99");
        PRICES.put("subs.1month", "$2.99");
        PRICES.put("subs.3month", "$6.99");
        PRICES.put("subs.6month", "$11.99");
        PRICES.put("subs.12month", "$19.99");
    }

    private static final List<Purchase> purchases = new ArrayList<>();
    /** The product of each purchase flow launched, in order. */
    public static final List<String> launchedFlows = new ArrayList<>();
    private static BillingClient connected;

    private final Context context;
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** For tests only: the store now holds this purchase and tells the connected app of it. */
    public static void addPurchase(Purchase purchase) {
        purchases.add(purchase);
        if (connected != null)
            connected.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored; Play Billing's build throws unless pending purchases are enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even without a listener, where Play Billing's build throws.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** The store is reached over the network: without one, setup fails. */
    public void startConnection(BillingClientStateListener stateListener) {
        // Answers at once from the device's network and never reports a disconnect; Play Billing
        // binds to the Play Store service and answers later.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        if (online)
            connected = this;
        stateListener.onBillingSetupFinished(new BillingResult(online ? BillingResponseCode.OK : BillingResponseCode.SERVICE_UNAVAILABLE));
    }

    public void endConnection() {
        if (connected == this)
            connected = null;
    }

    /**
     * Answers before returning, even when not connected; Play Billing answers later and reports
     * SERVICE_DISCONNECTED without a connection.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (PRICES.containsKey(product.productId))
                details.add(new ProductDetails(product.productId, product.productType, PRICES.get(product.productId)));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getProductType().equals(params.productType))
                found.add(purchase);
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /**
     * Shows no purchase screen and reports USER_CANCELED at once; Play Billing returns OK when its
     * screen opens and reports the outcome later.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launchedFlows.add(params.productDetailsParamsList.get(0).productDetails.getProductId());
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED);
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken))
                purchase.acknowledged = true;
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }
}
