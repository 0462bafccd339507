/*
 * Like Callable, but call may throw any Throwable; fromCallable passes it to onError.
 */
package app.async;

public interface ThrowingCallable<T> {
    T call() throws Throwable;
}
