package ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import disposables.DisposableHandle;
import errors.CombinedException;
import handling.EmptyHandle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.SingleListener;
import rx.SingleProvider;

public class SingleOperatorsTest {
    /** Records what a subscriber is told, in order. */
    static final class Recorder<T> implements SingleListener<T> {
        final List<Object> events = new ArrayList<>();
        DisposableHandle handle;

        @Override
        public void onSubscribe(DisposableHandle d) {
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

    private static <T> SingleProvider<T> failing(final Throwable error) {
        return observer -> {
            observer.onSubscribe(EmptyHandle.INSTANCE);
            observer.onError(error);
        };
    }

    @Test
    public void justHandsEverySubscriberTheValue() {
        Recorder<String> recorder = new Recorder<>();
        new c_2<>("story").subscribe(recorder);
        assertEquals(List.of("subscribe", "story"), recorder.events);
        assertSame(EmptyHandle.INSTANCE, recorder.handle);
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
        assertEquals(List.of("subscribe", boom), failed.events);

        Exception upstream = new Exception("up");
        Recorder<String> passed = new Recorder<>();
        new b_2<String>(failing(upstream), seen::add).subscribe(passed);
        assertEquals(List.of("subscribe", upstream), passed.events);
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
        CombinedException error = (CombinedException) combined.events.get(1);
        assertEquals(List.of(upstream, actionFailure), error.exceptions);

        Recorder<String> success = new Recorder<>();
        new a_2<>(new c_2<>("v"), seen::add).subscribe(success);
        assertEquals(List.of("subscribe", "v"), success.events);
    }

    @Test(expected = StackOverflowError.class)
    public void fatalErrorsFromAnActionAreRethrown() {
        new b_2<String>(new c_2<>("a"), value -> { throw new StackOverflowError(); }).subscribe(new Recorder<>());
    }

    @Test
    public void onErrorResumeNextSwitchesToTheFallback() {
        Recorder<String> recorder = new Recorder<>();
        new d_2<String>(failing(new Exception()), e -> new c_2<>("fallback")).subscribe(recorder);
        assertEquals(List.of("subscribe", "fallback"), recorder.events);

        Recorder<String> plain = new Recorder<>();
        new d_2<String>(new c_2<>("first"), e -> new c_2<>("fallback")).subscribe(plain);
        assertEquals(List.of("subscribe", "first"), plain.events);
    }

    @Test
    public void onErrorResumeNextReportsANullFallbackWithTheOriginalError() {
        Exception upstream = new Exception("up");
        Recorder<String> recorder = new Recorder<>();
        new d_2<String>(failing(upstream), e -> null).subscribe(recorder);
        CombinedException error = (CombinedException) recorder.events.get(1);
        assertSame(upstream, error.exceptions.get(0));
        assertTrue(error.exceptions.get(1) instanceof NullPointerException);
    }

    @Test
    public void disposingAfterTheSwitchDisposesTheFallback() {
        final boolean[] disposed = new boolean[1];
        SingleProvider<String> fallback = observer -> observer.onSubscribe(() -> disposed[0] = true);
        Recorder<String> recorder = new Recorder<>();
        new d_2<String>(failing(new Exception()), e -> fallback).subscribe(recorder);
        recorder.handle.dispose();
        assertTrue(disposed[0]);
    }
}
