/*
 * Wraps a ThrowingCallable as an Observable that runs it once per subscription. It emits either
 * the single result followed by completion, or the thrown error. Each emission is skipped once the
 * subscriber has unsubscribed.
 */
package app.async;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

public class ObservableFactory {

    public static <T> Observable<T> fromCallable(ThrowingCallable<T> callable) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                T result;
                try {
                    result = callable.call();
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(result);
                    }
                } catch (Throwable throwable) {
                    // RxJava rethrows fatal throwables such as VirtualMachineError here instead of
                    // passing them to onError.
                    Exceptions.throwIfFatal(throwable);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(throwable);
                    }
                    // Returning here means an error is never followed by onCompleted.
                    return;
                }

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }
        });
    }
}
