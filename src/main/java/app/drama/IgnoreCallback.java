/*
 * Ignores every outcome of a request: parseResponse returns null for each mode, and both the
 * success and error handlers do nothing. DramaClient uses it for the watch-log request, whose
 * answer it does not need.
 */
package app.drama;

import okhttp3.Response;
import http.ViewDispatcher;

public final class IgnoreCallback extends ViewDispatcher{
	public final int mode;
	public IgnoreCallback(int mode) {
		super();
		this.mode = mode;
	}

	@Override
	public final void onSuccess(Object result) {
	}
	@Override
	public final void onError(Exception e) {
	}

	@Override
	public final Object parseResponse(Response response) {
		switch (mode) {
			case 0:
				return null;
			default:
				return null;
		}
	}



	private void handleData(Object result) {}
	private void handleError(Exception e) {}


	private void handleResult(Object result) {}
	private void handleFault(Exception e) {}
}
