// Stand-in for the billing connector (a wrapper over Google Play Billing, which the registry does not
// serve). It connects at once and answers every purchase as unpaid: billing is unavailable in this
// build. Only a caller's own reportPurchase(...) (a test) makes a product owned.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingConnector {
    /** Google Play Billing's response code BILLING_UNAVAILABLE. */
    public static final int BILLING_UNAVAILABLE = 3;
    /** Google Play Billing's response code ITEM_UNAVAILABLE (a product none of the key lists names). */
    public static final int ITEM_UNAVAILABLE = 4;

    /** Told about the connection. */
    public interface ConnectionListener {
        void onConnected(BillingConnector connector);

        void onConnectionError(BillingConnector connector, int responseCode, String message);
    }

    /** Told about owned products and purchases. */
    public interface PurchaseListener {
        /** The products already owned, once connected (empty while nothing is paid). */
        void onPurchasesRestored(BillingConnector connector, List<String> productIds);

        void onPurchased(BillingConnector connector, String productId);

        void onPurchaseFailed(BillingConnector connector, String productId, int responseCode);
    }

    /** The listener lists. */
    public static final class Listeners {
        public final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
        public final List<PurchaseListener> purchaseListeners = new CopyOnWriteArrayList<>();
    }

    public final Context context;
    public final List<String> nonConsumableKeys;
    public final List<String> consumableKeys;
    public final List<String> subscriptionKeys;
    public final String key;
    public final boolean enableLogging;
    private final Listeners listeners = new Listeners();
    private final Set<String> owned = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    /** Connects on the main thread's next turn, so listeners added right after construction hear it. */
    public BillingConnector(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
               List<String> subscriptionKeys, String key, boolean enableLogging) {
        this.context = context;
        this.nonConsumableKeys = nonConsumableKeys;
        this.consumableKeys = consumableKeys;
        this.subscriptionKeys = subscriptionKeys;
        this.key = key;
        this.enableLogging = enableLogging;
        handler.post(this::connect);
    }

    public Listeners listeners() {
        return listeners;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Starts the purchase of productId from activity. */
    public static void startPurchase(BillingConnector connector, Activity activity, String productId) {
        connector.handler.post(() -> connector.purchase(productId));
    }

    /** Test hook: the only way a product becomes owned; tells the purchase listeners. */
    public void reportPurchase(String productId) {
        owned.add(productId);
        for (PurchaseListener listener : listeners.purchaseListeners) {
            listener.onPurchased(this, productId);
        }
    }

    private void connect() {
        connected = true;
        log("connected (stand-in: billing unavailable)");
        for (ConnectionListener listener : listeners.connectionListeners) {
            listener.onConnected(this);
        }
        List<String> restored = Collections.unmodifiableList(new ArrayList<>(owned));
        for (PurchaseListener listener : listeners.purchaseListeners) {
            listener.onPurchasesRestored(this, restored);
        }
    }

    private void purchase(String productId) {
        if (!connected) {
            for (ConnectionListener listener : listeners.connectionListeners) {
                listener.onConnectionError(this, BILLING_UNAVAILABLE, "not connected");
            }
            return;
        }
        if (owned.contains(productId)) {
            for (PurchaseListener listener : listeners.purchaseListeners) {
                listener.onPurchased(this, productId);
            }
            return;
        }
        boolean known = nonConsumableKeys.contains(productId) || consumableKeys.contains(productId)
                || subscriptionKeys.contains(productId);
        int code = known ? BILLING_UNAVAILABLE : ITEM_UNAVAILABLE;
        log("purchase " + productId + " not paid: " + code);
        for (PurchaseListener listener : listeners.purchaseListeners) {
            listener.onPurchaseFailed(this, productId, code);
        }
    }

    private void log(String message) {
        if (enableLogging) {
            Log.d("BillingConnector", message);
        }
    }
}
