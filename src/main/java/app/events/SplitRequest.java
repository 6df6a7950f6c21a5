/*
 * Carries two untyped slots whose meaning depends on the constructor: a name and string array, a
 * matcher and split strategy, or an owner and query. split reads the second slot as a
 * SplitStrategy and passes it this request with the text. execute reads the slots as a QueryOwner
 * and a Query. Calling a method on an instance built for another use throws ClassCastException.
 */
package app.events;

import java.util.Iterator;

import app.util2.Executable;
import app.util2.Query;
import app.util2.QueryOwner;
import app.util2.SplitCallback;
import app.util2.SplitMatcher;
import app.util2.SplitStrategy;

public final class SplitRequest implements Request, Executable {
    public Object target;
    public Object argument;

    public SplitRequest(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    public static SplitRequest create(SplitCallback callback) {
        return new SplitRequest(new strategies.CallbackStrategy(11, callback));
    }

    public SplitRequest(String name, String[] parts) {
        this.target = name;
        this.argument = parts;
    }

    public SplitRequest(SplitStrategy strategy) {
        this.target = SplitMatcher.DEFAULT;
        this.argument = strategy;
    }

    public final Iterator split(CharSequence charSequence) {
        return ((SplitStrategy) this.argument).iterator(this, charSequence);
    }

    @Override
    public final void execute() {
        QueryOwner owner = (QueryOwner) this.target;
        Query query = (Query) this.argument;
        // The owner's handler is read at call time. A null target passes the cast but then throws
        // NullPointerException here.
        owner.handler.submit(query);
    }
}
