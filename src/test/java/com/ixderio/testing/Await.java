package com.ixderio.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/**
 * The app's HTTP calls answer on the main thread, which is the test's own thread under
 * Robolectric: instead of blocking it, run its looper until the first value or error arrives.
 */
public final class Await {

    private Await() {
    }

    public static <T> T first(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        try {
            for (int i = 0; i < 1000 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /** Runs the main looper until done holds, or about 8 s have passed. */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
