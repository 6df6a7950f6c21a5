package app.util2;

import java.util.Map;

/**
 * Stand-in for the ads SDK's ad response: the HTTP response (a), the signals (b) and the request
 * (c).
 */
public final class r31 {
    public final Response a;
    public final Object b;
    public final Request c;

    public r31(Response response, Object signals, Request request) {
        this.a = response;
        this.b = signals;
        this.c = request;
    }

    public static final class Response {
        // response code, headers, body, latency
        public final int a;
        public final Map b;
        public final String c;
        public final long d;

        public Response(int code, Map headers, String body, long latency) {
            this.a = code;
            this.b = headers;
            this.c = body;
            this.d = latency;
        }
    }

    public static final class Request {
        // base url, post body, request url, flags
        public final String b;
        public final String c;
        public final String f;
        public final Object h;

        public Request(String baseUrl, String postBody, String requestUrl, Object flags) {
            this.b = baseUrl;
            this.c = postBody;
            this.f = requestUrl;
            this.h = flags;
        }
    }
}
