/*
 * Purchase-query listener whose constructor takes a pb owner without storing it, and whose
 * response callback does nothing with the result or the purchase list.
 */
package app.capture;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.pb;

import java.util.List;

public final class PurchasesResponseAdapter implements PurchasesResponseListener {
    public PurchasesResponseAdapter(pb owner) {

    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
    }
}
