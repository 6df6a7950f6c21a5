package billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the in-app billing stand-in (see {@link BillingHelper}): a purchase the store reported, as its
 * JSON and signature.
 */
public class Purchase {
    public final String sku;
    public final String originalJson;
    public final String signature;

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
        String productId;
        try {
            productId = new JSONObject(originalJson).getString("productId");
        } catch (JSONException e) {
            // Bad JSON fails with IllegalArgumentException here, while the store helper's Purchase
            // throws JSONException.
            throw new IllegalArgumentException("Purchase without productId: " + originalJson, e);
        }
        this.sku = productId;
    }
}
