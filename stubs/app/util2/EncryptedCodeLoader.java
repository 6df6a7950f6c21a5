package app.util2;

import java.lang.reflect.Method;

/**
 * Stand-in for the ads SDK's class loader of its encrypted code. No such code is bundled here, so
 * no method is found.
 */
public class EncryptedCodeLoader {
    public Method findMethod(String className, String methodName) {
        return null;
    }
}
