/*
 * Abstract binder stub that also takes on every AppServiceApi call; version is fixed at 0.
 */
package app.measurement;

public abstract class ServiceBase extends BinderStub implements AppServiceApi {
    public static final int version;

    static {
        version = 0;
    }

    public ServiceBase() {
    }
}
