/*
 * Stand-in for Google Play Billing (not served here). It plays a Play Store that sells the products
 * of its catalogue file (stubs/billing/catalogue.csv) and has no purchases: every query answers OK
 * with nothing bought, and a purchase flow answers that the user cancelled. Only a test's own call
 * to addPurchaseForTest makes a purchase exist; a flow for its product then answers it paid. Only
 * the members the app calls are here.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final int USER_CANCELED = 1;
    private final List<Purchase> purchases = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the store then reports this purchase as bought. */
    public void addPurchaseForTest(Purchase purchase) {
        synchronized (purchases) {
            purchases.add(purchase);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Ready at once and always OK; Play Billing binds to the Play Store service and can report it
     * unavailable.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(BillingResult.ok()));
    }

    /**
     * Answers on the caller's thread before returning, where Play Billing answers later; products
     * of another type or missing from the catalogue are left out silently.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        Map<String, ProductDetails> catalogue = catalogue();
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = catalogue.get(product.productId);
            if (details != null && details.getProductType().equals(product.productType)) {
                found.add(details);
            }
        }
        responseListener.onProductDetailsResponse(BillingResult.ok(), found);
    }

    /** The catalogue's products by id; each line of a subscription adds one base plan as an offer. */
    private static Map<String, ProductDetails> catalogue() {
        List<String> lines;
        try {
            // Read again on every query, from a path relative to the working directory.
            lines = Files.readAllLines(Paths.get("stubs/billing/catalogue.csv"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, ProductDetails> products = new LinkedHashMap<>();
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] field = line.split(",", -1);
            long micros = Long.parseLong(field[4]);
            if (field[1].equals("inapp")) {
                products.put(field[0], new ProductDetails(field[0], field[1],
                        new ProductDetails.OneTimePurchaseOfferDetails(field[3], micros), null));
            } else {
                ProductDetails product = products.computeIfAbsent(field[0],
                        id -> new ProductDetails(id, "subs", null, new ArrayList<>()));
                ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(field[3], micros, field[5]);
                product.getSubscriptionOfferDetails().add(new ProductDetails.SubscriptionOfferDetails(field[2],
                        field[0] + ":" + field[2], new ProductDetails.PricingPhases(List.of(phase))));
            }
        }
        return products;
    }

    /**
     * The purchase screen: the user buys what a test's own addPurchaseForTest call has bought, and
     * cancels anything else. The answer comes to the purchases listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        synchronized (purchases) {
            for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
                for (Purchase purchase : purchases) {
                    if (purchase.getProducts().contains(item.productDetails.getProductId())) {
                        bought.add(purchase);
                    }
                }
            }
        }
        BillingResult result = bought.isEmpty() ? new BillingResult(USER_CANCELED) : BillingResult.ok();
        for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
            System.out.println("Play purchase flow for " + item.productDetails.getProductId()
                    + (item.offerToken != null ? " (" + item.offerToken + ")" : "")
                    + (bought.isEmpty() ? ": cancelled, nothing bought" : ": paid"));
        }
        main.post(() -> listener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought));
        return BillingResult.ok();
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (params.productType.equals(purchase.productType)) {
                    found.add(purchase);
                }
            }
        }
        responseListener.onQueryPurchasesResponse(BillingResult.ok(), found);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(BillingResult.ok());
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        synchronized (purchases) {
            purchases.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        }
        responseListener.onConsumeResponse(BillingResult.ok(), params.purchaseToken);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No checks here; Play Billing's build throws if no listener is set or pending purchases
         * are not enabled.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
