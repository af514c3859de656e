package app.drama;

import okhttp3.MediaType;
import okhttp3.Request;

public final class TextRequest {
	public static final MediaType PLAIN_TEXT = MediaType.get("text/plain;charset=utf-8");

	public final String content;

	public MediaType mediaType;

	// the request builder (BaseCall(url) made it; BaseCall is left out)
	public final Object target;

	/**
	 * Constructor.
	 *
	 * @param url       the request url, not nullable
	 * @param content   the content string, not nullable
	 * @param mediaType the media type, nullable. plain text is used if value is {@code null}.
	 */
	public TextRequest(String url, String content, MediaType mediaType) {
		if (url == null) {
			throw new IllegalArgumentException("url can not be null.");
		}
		target = new Request.Builder().url(url);
		this.content = content;
		this.mediaType = mediaType;

		if (content == null) {
			throw new IllegalArgumentException("the content can not be null !");
		}

		if (mediaType == null) {
			this.mediaType = PLAIN_TEXT;
		}
	}
}
