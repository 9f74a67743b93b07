package com.pelvinex.checkout.request.walletservice;

import com.pelvinex.internal.OrderTotals;
import com.pelvinex.internal.TransactionResult;

/**
 * This object is responsible for updating payment info and order info.
 *
 */
public class UpdatePaymentInfoRequest {

	private static final long serialVersionUID = 66436L;

	/**
	 * The payment info that need to be updated
	 */
	private TransactionResult payInfo;

	/**
	 * Order totals info that needs to be updated
	 */
	private OrderTotals orderInfo;

	/**
	 * @return the payInfo
	 */
	public TransactionResult getPayInfo() {
		// The two parts are set independently. A request may carry payment info, order totals,
		// both or neither, since nothing here checks for null.
		return payInfo;
	}

	/**
	 * @param payInfo
	 *            the payInfo to set
	 */
	public void setPayInfo(TransactionResult payInfo) {
		this.payInfo = payInfo;
	}

	/**
	 * @return the orderInfo
	 */
	public OrderTotals getOrderInfo() {
		return orderInfo;
	}

	/**
	 * @param orderInfo
	 *            the orderInfo to set
	 */
	public void setOrderInfo(OrderTotals orderInfo) {
		this.orderInfo = orderInfo;
	}

}
