package app.util2;

import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the ads SDK's Tink PrimitiveWrapper for TinkPrimitive: a keyset's primitive is its primary
 * key's.
 */
public final class PrimaryPrimitiveWrapper implements PrimitiveWrapper<TinkPrimitive, TinkPrimitive> {
    @Override
    public TinkPrimitive wrap(PrimitiveSet<TinkPrimitive> set) throws GeneralSecurityException {
        if (set.getPrimary() == null) {
            throw new GeneralSecurityException("no primary key");
        }
        return set.getPrimary().getPrimitive();
    }

    @Override
    public Class<TinkPrimitive> getPrimitiveClass() {
        return TinkPrimitive.class;
    }

    @Override
    public Class<TinkPrimitive> getInputPrimitiveClass() {
        return TinkPrimitive.class;
    }
}
