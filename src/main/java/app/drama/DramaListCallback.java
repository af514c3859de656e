/*
 * Feeds an HTTP string response into the drama-list parser: success passes the body and the stored
 * page values to DramaClient.parseDramaList, and failure reports code 1002 to the same Callback.
 */
package app.drama;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import util.ApiHelper;

public final class DramaListCallback extends StringCallback{
	public final Callback callback;
	public final int page;
	public final int pageSize;
	public DramaListCallback(DramaClient instance, Callback callback, int page, int pageSize) {
		this.callback = callback;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public final void onSuccess(Object result) {
		DramaClient.parseDramaList(page, pageSize, (String) result, callback);
	}
	@Override
	public final void onError(Exception e) {
		// ApiHelper.onRequestFailed runs before the caller is told of the error.
		ApiHelper.onRequestFailed();
		callback.result(new Result(1002, "request fail " + e.getMessage()));
	}
}
