package com.ellelix.Cubfiles.Pay;

 /**
  * Reports payment success with a request id, or failure with a code and message.
  */
 public interface PaymentCallback {
	public void onPaymentSuccess(String requestId);

	public void onPaymentError(int errorCode, String errorMsg);
}
