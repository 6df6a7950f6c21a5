/*
 * Creates threads for an executor, giving every thread the same name set at construction.
 */
package app.util2;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory{
    public final String threadName;
    public NamedThreadFactory(final String value) { this.threadName = value; }
    //인터페이스 메서드 구현
    @Override
    public final Thread newThread(final Runnable value) {
        // The name is not numbered, so all threads from one factory share it.
        return new Thread(value, threadName);
    }
}
