package au.com.dormetra.checkout;

import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.VoucherResponse;

import org.json.JSONObject;

/**
 * Voucher apply callback. Both outcomes mark the session active. A voucher with a false result
 * shows its message. Otherwise its id is added to appliedVouchers before applyVouchers is
 * requested.
 */
class CartFragment$18 extends ApiCallback {

    final CartFragment cartFragment;
    final VoucherResponse voucher;

    CartFragment$18(CartFragment cartFragment, VoucherResponse voucher) {
        super();
        this.cartFragment = cartFragment;
        this.voucher = voucher;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        ApacsaleApplication.instance.sessionActive = true;
        if (!this.voucher.isResult()) {
            this.cartFragment.showError(this.voucher.getMessage());
        } else {
            this.cartFragment.appliedVouchers.put(this.voucher.getVoucherId());
            this.cartFragment.sendRequest(ApiRequest.applyVouchers);
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject response) {
        super.onFailure(throwable, response);
        ApacsaleApplication.instance.sessionActive = true;
        this.cartFragment.handleRequestFailure();
    }

}
