package billing;

/**
 * Part of the in-app billing stand-in (see {@link BillingHelper}): the outcome of a billing operation,
 * a store response code (0 = OK) with its message.
 */
public class PurchaseResult {
    public final String message;
    public final int response;

    public PurchaseResult(String message, int response) {
        this.message = message;
        // The message is stored unchanged, while IabResult appends the response description to it.
        this.response = response;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
