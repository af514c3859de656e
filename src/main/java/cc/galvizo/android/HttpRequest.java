/*
 * Describes an HTTP request through a builder. HttpRequestBuilder gathers the URL, body, content
 * type and timeouts through chained setters, and build() wraps the builder in an HttpRequest. Each
 * getter on the request reads the matching builder field through a static accessor. Because the
 * request keeps the builder itself rather than a copy, setters called after build() change what
 * the request reports.
 */
package cc.galvizo.android;

import java.util.Map;

public class HttpRequest {
    public HttpRequestBuilder mBuilder;

    public HttpRequest(HttpRequestBuilder builder) {
        this.mBuilder = builder;
    }

    public String getUrl() {
        return HttpRequestBuilder.getUrl(this.mBuilder);
    }

    public String getMethod() {
        return HttpRequestBuilder.getMethod(this.mBuilder);
    }

    public Map getHeaders() {
        return HttpRequestBuilder.getHeaders(this.mBuilder);
    }

    public String getBody() {
        return HttpRequestBuilder.getBody(this.mBuilder);
    }

    public String getContentType() {
        return HttpRequestBuilder.getContentType(this.mBuilder);
    }

    public int getConnectTimeout() {
        return HttpRequestBuilder.getConnectTimeout(this.mBuilder);
    }

    public int getReadTimeout() {
        return HttpRequestBuilder.getReadTimeout(this.mBuilder);
    }

    public boolean isFollowRedirects() {
        return HttpRequestBuilder.isFollowRedirects(this.mBuilder);
    }

    public String getEncoding() {
        return HttpRequestBuilder.getEncoding(this.mBuilder);
    }

    public static class HttpRequestBuilder {
        /**
         * Both timeouts start at 10000 unless their setters replace them.
         */
        public int connectTimeout = 10000;
        public String body;
        /**
         * Sent as text/plain unless setContentType overrides it.
         */
        public String contentType = "text/plain";
        public String encoding;
        public boolean followRedirects = false;
        public Map headers;
        /**
         * Starts as GET; setBody switches it to POST and nothing switches it back, so any body
         * set, even null, makes the request a POST.
         */
        public String method = "GET";
        public int readTimeout = 10000;
        public String url;

        public HttpRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        // Setting a body switches the request to POST
        public HttpRequestBuilder setBody(String body) {
            this.body = body;
            this.method = "POST";
            return this;
        }

        public HttpRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public HttpRequestBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public HttpRequestBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public HttpRequest build() {
            // Hands over this builder rather than a snapshot, so the request always reads the
            // builder's current fields.
            return new HttpRequest(this);
        }

        /**
         * Each static accessor reads a field of the builder passed to it, so a null builder throws
         * a NullPointerException.
         */
        public static String getUrl(HttpRequestBuilder builder) {
            return builder.url;
        }

        public static String getMethod(HttpRequestBuilder builder) {
            return builder.method;
        }

        public static String getBody(HttpRequestBuilder builder) {
            return builder.body;
        }

        public static String getContentType(HttpRequestBuilder builder) {
            return builder.contentType;
        }

        public static int getConnectTimeout(HttpRequestBuilder builder) {
            return builder.connectTimeout;
        }

        public static int getReadTimeout(HttpRequestBuilder builder) {
            return builder.readTimeout;
        }

        public static boolean isFollowRedirects(HttpRequestBuilder builder) {
            return builder.followRedirects;
        }

        public static String getEncoding(HttpRequestBuilder builder) {
            return builder.encoding;
        }

        public static Map getHeaders(HttpRequestBuilder builder) {
            return builder.headers;
        }
    }
}
