package app.util2;

import java.util.Map;

/**
 * Stand-in for the ads SDK's ad response: the HTTP response, the signals and the request.
 */
public final class AdResponse {
    public final Response response;
    public final Object signals;
    public final Request request;

    public AdResponse(Response response, Object signals, Request request) {
        this.response = response;
        this.signals = signals;
        this.request = request;
    }

    public static final class Response {
        public final int code;
        public final Map headers;
        public final String body;
        public final long latency;

        public Response(int code, Map headers, String body, long latency) {
            this.code = code;
            this.headers = headers;
            this.body = body;
            this.latency = latency;
        }
    }

    public static final class Request {
        public final String baseUrl;
        public final String postBody;
        public final String requestUrl;
        public final Object flags;

        public Request(String baseUrl, String postBody, String requestUrl, Object flags) {
            this.baseUrl = baseUrl;
            this.postBody = postBody;
            this.requestUrl = requestUrl;
            this.flags = flags;
        }
    }
}
