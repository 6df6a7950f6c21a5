package g1;

import com.google.common.util.concurrent.FutureCallback;

import app.util2.ro1;

/**
 * Stand-in for an ads SDK future callback made with a kind number: passes the outcome to the
 * listener.
 */
public final class v_2 implements FutureCallback {
    public final int kind;
    public final ro1 listener;

    public v_2(int kind, ro1 listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        listener.b(result);
    }

    @Override
    public void onFailure(Throwable error) {
        listener.a(error);
    }
}
