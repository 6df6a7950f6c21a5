package app.util2;

import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the ads SDK's Tink PrimitiveWrapper for a12: a keyset's primitive is its primary
 * key's.
 */
public final class b42 implements PrimitiveWrapper<a12, a12> {
    @Override
    public a12 wrap(PrimitiveSet<a12> set) throws GeneralSecurityException {
        if (set.getPrimary() == null) {
            throw new GeneralSecurityException("no primary key");
        }
        return set.getPrimary().getPrimitive();
    }

    @Override
    public Class<a12> getPrimitiveClass() {
        return a12.class;
    }

    @Override
    public Class<a12> getInputPrimitiveClass() {
        return a12.class;
    }
}
