/*
 * Drives the c_2, b_2, a_2 and d_2 Single sources with hand-made observers and checks the exact
 * order of the signals each subscriber receives. A Recorder logs every callback into one list, and
 * failing builds a source that subscribes and errors at once. Every subscription here therefore
 * completes inside subscribe, and the lists can be checked right after it. The tests cover
 * success, a failing action, an upstream failure, fatal errors and disposal after a switch.
 */
package ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SingleOperatorsTest {
    /** Records what a subscriber is told, in order. */
    static final class Recorder<T> implements SingleObserver<T> {
        /**
         * Holds "subscribe" for onSubscribe and the raw value or throwable otherwise, so one list
         * shows the order across all three callbacks.
         */
        final List<Object> events = new ArrayList<>();
        /**
         * Keeps the last Disposable given, so tests can compare it or dispose through it.
         */
        Disposable handle;

        @Override
        public void onSubscribe(Disposable d) {
            handle = d;
            events.add("subscribe");
        }

        @Override
        public void onSuccess(T value) {
            events.add(value);
        }

        @Override
        public void onError(Throwable e) {
            events.add(e);
        }
    }

    private static <T> SingleSource<T> failing(final Throwable error) {
        return observer -> {
            // onSubscribe is called before onError, as the SingleObserver protocol requires.
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(error);
        };
    }

    @Test
    public void justHandsEverySubscriberTheValue() {
        Recorder<String> recorder = new Recorder<>();
        new c_2<>("story").subscribe(recorder);
        assertEquals(List.of("subscribe", "story"), recorder.events);
        // The handle must be the very EmptyDisposable instance, not a wrapper around it.
        assertSame(EmptyDisposable.INSTANCE, recorder.handle);
    }

    @Test
    public void doOnSuccessRunsTheActionFirstAndTurnsItsFailureIntoAnError() {
        List<Object> seen = new ArrayList<>();
        Recorder<String> recorder = new Recorder<>();
        new b_2<>(new c_2<>("a"), seen::add).subscribe(recorder);
        assertEquals(List.of("a"), seen);
        assertEquals(List.of("subscribe", "a"), recorder.events);

        IllegalStateException boom = new IllegalStateException();
        Recorder<String> failed = new Recorder<>();
        new b_2<String>(new c_2<>("a"), value -> { throw boom; }).subscribe(failed);
        // When the action throws, its exception replaces the value and the value never reaches the
        // subscriber.
        assertEquals(List.of("subscribe", boom), failed.events);

        Exception upstream = new Exception("up");
        Recorder<String> passed = new Recorder<>();
        new b_2<String>(failing(upstream), seen::add).subscribe(passed);
        assertEquals(List.of("subscribe", upstream), passed.events);
        // The upstream error is forwarded untouched and the action is not run, so seen still holds
        // only the "a" from the first case.
        assertEquals(1, seen.size());
    }

    @Test
    public void doOnErrorForwardsTheErrorOrCombinesItWithTheActionsFailure() {
        Exception upstream = new Exception("up");
        List<Object> seen = new ArrayList<>();
        Recorder<String> recorder = new Recorder<>();
        new a_2<String>(failing(upstream), seen::add).subscribe(recorder);
        assertEquals(List.of(upstream), seen);
        assertEquals(List.of("subscribe", upstream), recorder.events);

        RuntimeException actionFailure = new RuntimeException("action");
        Recorder<String> combined = new Recorder<>();
        new a_2<String>(failing(upstream), e -> { throw actionFailure; }).subscribe(combined);
        // Index 0 is "subscribe", so the error sits at index 1; inside it the upstream error comes
        // first and the action's failure second.
        CompositeException error = (CompositeException) combined.events.get(1);
        assertEquals(List.of(upstream, actionFailure), error.getExceptions());

        Recorder<String> success = new Recorder<>();
        new a_2<>(new c_2<>("v"), seen::add).subscribe(success);
        assertEquals(List.of("subscribe", "v"), success.events);
    }

    /**
     * StackOverflowError is a VirtualMachineError, which RxJava treats as fatal, so it escapes
     * subscribe instead of arriving as onError.
     */
    @Test(expected = StackOverflowError.class)
    public void fatalErrorsFromAnActionAreRethrown() {
        new b_2<String>(new c_2<>("a"), value -> { throw new StackOverflowError(); }).subscribe(new Recorder<>());
    }

    @Test
    public void onErrorResumeNextSwitchesToTheFallback() {
        Recorder<String> recorder = new Recorder<>();
        new d_2<String>(failing(new Exception()), e -> new c_2<>("fallback")).subscribe(recorder);
        // Only one "subscribe" is logged even though the fallback also calls onSubscribe, so the
        // switch does not signal the subscriber a second time.
        assertEquals(List.of("subscribe", "fallback"), recorder.events);

        Recorder<String> plain = new Recorder<>();
        new d_2<String>(new c_2<>("first"), e -> new c_2<>("fallback")).subscribe(plain);
        // With no error the fallback function is never used.
        assertEquals(List.of("subscribe", "first"), plain.events);
    }

    @Test
    public void onErrorResumeNextReportsANullFallbackWithTheOriginalError() {
        Exception upstream = new Exception("up");
        Recorder<String> recorder = new Recorder<>();
        new d_2<String>(failing(upstream), e -> null).subscribe(recorder);
        CompositeException error = (CompositeException) recorder.events.get(1);
        assertSame(upstream, error.getExceptions().get(0));
        assertTrue(error.getExceptions().get(1) instanceof NullPointerException);
    }

    @Test
    public void disposingAfterTheSwitchDisposesTheFallback() {
        // A one-element array lets the lambda record the call, since captured locals must be
        // effectively final.
        final boolean[] disposed = new boolean[1];
        SingleSource<String> fallback = observer -> observer.onSubscribe(Disposable.fromAction(() -> disposed[0] = true));
        Recorder<String> recorder = new Recorder<>();
        new d_2<String>(failing(new Exception()), e -> fallback).subscribe(recorder);
        // Disposing through the handle from the first onSubscribe must reach the fallback's
        // disposable, so that handle has to follow the switch.
        recorder.handle.dispose();
        assertTrue(disposed[0]);
    }
}
