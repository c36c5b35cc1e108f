package com.brivofen.pos.invoice;

/**
 * Receives the outcome of a submit request.
 */
public interface SubmitResultListener {

	/**
	 * Called when the server has answered the request.
	 *
	 * @param succeeded true if the server accepted the request, false otherwise
	 */
	void onSubmitResult(boolean succeeded);
}
