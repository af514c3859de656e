package app.drama;

import F1.OP9O9_2;

public final class TextRequest extends BaseCall{
	public static final OP9O9_2 PLAIN_TEXT = F1.O9OO9_2.PPOPO("text/plain;charset=utf-8");

	public final String content;

	public OP9O9_2 mediaType;

	/**
	 * Constructor.
	 *
	 * @param url       the request url, not nullable
	 * @param content   the content string, not nullable
	 * @param mediaType the media type, nullable. plain text is used if value is {@code null}.
	 */
	public TextRequest(String url, String content, OP9O9_2 mediaType) {
		super(url);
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
