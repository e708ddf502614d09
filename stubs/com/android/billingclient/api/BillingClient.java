// Stand-in for Google Play Billing's BillingClient (no Play Store here). It connects, offers no
// products, and launching a purchase fails with ITEM_UNAVAILABLE, so nobody becomes a paying user.
// Listeners run asynchronously on the main thread. Only a test's own call to
// reportPurchaseForTest makes it report (and then own) a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Owned purchases sit in static state keyed by application context, so clients built from one
 * context share them; reportPurchaseForTest goes to the client that connected last.
 */
public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    private static final Map<Context, List<Purchase>> OWNED = new WeakHashMap<>();
    private static final List<BillingClient> CONNECTED = new ArrayList<>();

    private final Context appContext;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean ready;

    private BillingClient(Context appContext, PurchasesUpdatedListener listener) {
        this.appContext = appContext;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener is accepted here, unlike Play Billing, whose build() throws without one.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        connecting = true;
        mainHandler.post(() -> {
            if (!connecting) {
                return;
            }
            ready = true;
            CONNECTED.remove(this);
            CONNECTED.add(this);
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * After endConnection this client can connect again, whereas an ended Play Billing client
     * stays closed.
     */
    public void endConnection() {
        connecting = false;
        ready = false;
        CONNECTED.remove(this);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener listener) {
        BillingResult result = ready ? new BillingResult(BillingResponseCode.OK)
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        mainHandler.post(() ->
                listener.onProductDetailsResponse(result, new ArrayList<ProductDetails>()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        BillingResult result;
        if (ready) {
            for (Purchase purchase : owned(appContext)) {
                if (purchase.productType.equals(params.productType)) {
                    found.add(purchase);
                }
            }
            result = new BillingResult(BillingResponseCode.OK);
        } else {
            result = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        if (purchasesUpdatedListener != null) {
            mainHandler.post(() ->
                    purchasesUpdatedListener.onPurchasesUpdated(result, new ArrayList<Purchase>()));
        }
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        BillingResult result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED);
        for (Purchase purchase : owned(appContext)) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledge();
                result = new BillingResult(BillingResponseCode.OK);
            }
        }
        BillingResult answer = result;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    /**
     * Test hook (never called by the app): the user completes a purchase of {@code productId} in
     * the most recently connected client, which then owns it and reports it to its listener.
     */
    public static Purchase reportPurchaseForTest(String productType, String productId) {
        if (CONNECTED.isEmpty()) {
            throw new IllegalStateException("No connected BillingClient");
        }
        BillingClient client = CONNECTED.get(CONNECTED.size() - 1);
        Purchase purchase = new Purchase(productType, productId, UUID.randomUUID().toString());
        owned(client.appContext).add(purchase);
        if (client.purchasesUpdatedListener != null) {
            client.mainHandler.post(() -> client.purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
        }
        return purchase;
    }

    private static List<Purchase> owned(Context appContext) {
        List<Purchase> list = OWNED.get(appContext);
        if (list == null) {
            list = new ArrayList<>();
            OWNED.put(appContext, list);
        }
        return list;
    }
}
