package app.util2;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for a bundled library's query owner: the executor its queries are submitted to.
 */
public class QueryOwner {
    public final ExecutorService handler;

    public QueryOwner(ExecutorService handler) {
        this.handler = handler;
    }
}
