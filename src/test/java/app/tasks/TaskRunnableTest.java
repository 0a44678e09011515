/*
 * Exercises TaskRunnable, whose constructor overloads choose the job much as UiThreadAction's do.
 * Each case builds a TaskRunnable from a pair of objects and calls run directly on the test
 * thread, or posts it to a WorkerScheduler's executor and waits when the work must run off the
 * main thread. Each case then checks what run changed on those objects. The shared callback
 * records successes and failures in one list, so both the order of events and their values can be
 * asserted.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.webkit.WebView;

import androidx.appcompat.widget.o_2;

import app.appset.AppSetIdException;
import app.appset.AppSetIdStore;
import app.async.CompleteListener;
import app.async.ContinuationRunner;
import app.async.ListenerHolder;
import app.async.PendingTask;
import app.async.SuccessListener;
import app.async.TaskCompletion;
import app.async.TaskExecutionException;
import app.base.ListenerTag;
import app.bridge.ResponseChannel;
import app.ids.IdInfo;
import app.measurement.AppDescriptor;
import app.measurement.ConnectionHandler;
import app.measurement.DelayedTask;
import app.measurement.MeasurementComponent;
import app.measurement.MeasurementManager;
import app.measurement.PropertyRecord;
import app.measurement.ScreenInfo;
import app.measurement.ServiceConnector;
import app.measurement.ServiceHost;
import app.measurement.WorkerScheduler;

import com.google.android.gms.internal.ads.u1_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Values and failures go into the same list, in the order they were delivered.
     */
    private final List<Object> seen = new ArrayList<>();

    private final FutureCallback<Object> callback = new FutureCallback<Object>() {
        @Override
        public void onSuccess(Object value) {
            seen.add(value);
        }

        @Override
        public void onFailure(Throwable failure) {
            seen.add(failure);
        }

        @Override
        public String toString() {
            return "callback";
        }
    };

    @Test
    public void webViewContextClientAndDispatch() {
        WebView view = new WebView(context);
        // Three overloads are checked in turn: a WebView host gets its view destroyed, a context
        // with a TaskCompletion completes the task with a ContextClient, and a Dispatcher records
        // the item.
        new TaskRunnable(new WebViewHost(view)).run();
        assertTrue(shadowOf(view).wasDestroyCalled());

        TaskCompletion completion = new TaskCompletion();
        // run completes the TaskCompletion before it returns, so the result can be read
        // immediately afterwards.
        new TaskRunnable(context, completion).run();
        assertEquals("GLAS", ((ContextClient) completion.task.getResult()).name);

        Dispatcher dispatcher = new Dispatcher();
        DispatchItem item = new DispatchItem();
        new TaskRunnable(dispatcher, item).run();
        assertEquals(List.of(item), dispatcher.dispatched);
    }

    @Test
    public void futureCallbackGetsTheValueOrTheFailure() {
        // Both futures are already done, so run delivers without waiting, and the value and then
        // the cause arrive in call order.
        new TaskRunnable(Futures.immediateFuture("done"), callback).run();
        IllegalStateException cause = new IllegalStateException();
        new TaskRunnable(Futures.immediateFailedFuture(cause), callback).run();
        assertEquals(List.of("done", cause), seen);
        // The SettableFuture is never set. That works because toString only wraps the callback's
        // own toString and does not read the future.
        assertEquals("TaskRunnable{callback}", new TaskRunnable(SettableFuture.create(), callback).toString());
    }

    /** Never done, so a blocking read would fail; it knows its failure already. */
    static final class KnownFailure extends InternalFutureFailureAccess implements Future<Object> {
        final Throwable failure = new RuntimeException("known");
        /**
         * A FutureTask that is never run, so isDone stays false and get would block. Every Future
         * method delegates to it.
         */
        final FutureTask<Object> never = new FutureTask<>(() -> null);

        @Override
        protected Throwable tryInternalFastPathGetFailure() {
            return failure;
        }

        @Override
        public boolean cancel(boolean mayInterrupt) {
            return never.cancel(mayInterrupt);
        }

        @Override
        public boolean isCancelled() {
            return never.isCancelled();
        }

        @Override
        public boolean isDone() {
            return never.isDone();
        }

        @Override
        public Object get() throws InterruptedException, ExecutionException {
            return never.get();
        }

        @Override
        public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return never.get(timeout, unit);
        }
    }

    @Test
    public void aFutureThatKnowsItsFailureReportsItWithoutReading() {
        KnownFailure future = new KnownFailure();
        // get would block forever here, so this case passes only if run takes the failure from
        // tryInternalFastPathGetFailure.
        new TaskRunnable(future, callback).run();
        assertEquals(List.of(future.failure), seen);
    }

    /**
     * positionUs and requestedUs go into PlaybackInfo unchanged.
     */
    private static PlaybackInfo info(Timeline timeline, String period, long positionUs, long requestedUs) {
        return new PlaybackInfo(timeline, new PeriodId(period, -1), positionUs, requestedUs);
    }

    @Test
    public void playbackUpdateAppliesOnlyWhenAcksReachZero() {
        Timeline one = new Timeline(1);
        Timeline two = new Timeline(2);
        PlaybackController controller = new PlaybackController(info(new Timeline(0), "a", 0, 0), 2) {
            @Override
            public long resolvePosition(Timeline timeline, PeriodId periodId, long positionUs) {
                // the period starts 1000 us into its window
                return super.resolvePosition(timeline, periodId, positionUs) + 1000;
            }
        };
        // Two acknowledgements are pending. The first update brings one, so nothing is applied
        // yet; its discontinuity flag is still noted.
        controller.pendingAcks = 2;
        controller.maskingIndex = 4;
        PlaybackUpdate first = new PlaybackUpdate(info(new ConcatenatedTimeline(one, two), "b", 500, 0), 1);
        first.positionDiscontinuity = true;
        first.discontinuityReason = 3;
        new TaskRunnable(controller, first).run();
        assertEquals(0, controller.updates);
        assertTrue(controller.hasDiscontinuity);

        // This second update brings the count to zero, so both are applied together. The
        // concatenated timeline gives two sources, with two at index 1. The discontinuity position
        // is 500 plus the 1000 from the override, which is 1500. The resolved position stays at
        // the requested 500, and maskingIndex keeps its 4.
        new TaskRunnable(controller, new PlaybackUpdate(first.info, 1)).run();
        assertEquals(1, controller.updates);
        assertSame(two, controller.sources.get(1).timeline);
        assertTrue(controller.positionChanged);
        assertEquals(1500, controller.discontinuityPositionUs);
        assertEquals(500, controller.resolvedPositionUs);
        assertFalse(controller.hasDiscontinuity);
        assertEquals(4, controller.maskingIndex);

        // An update carrying no acknowledgements, arriving when none are pending, is applied at
        // once. It clears the masking state and sets discontinuityPositionUs to Long.MIN_VALUE +
        // 1.
        new TaskRunnable(controller, new PlaybackUpdate(info(new Timeline(0), "c", 0, 0), 0)).run();
        assertEquals(-1, controller.maskingIndex);
        assertEquals(0, controller.maskingPositionMs);
        assertFalse(controller.positionChanged);
        assertEquals(-9223372036854775807L, controller.discontinuityPositionUs);
    }

    @Test
    public void audioAndVideoEventsReachTheirListeners() {
        List<Object> events = new ArrayList<>();
        AudioDispatcher audio = new AudioDispatcher(new AudioListener() {
            @Override
            public void onCounters(DecoderCounters counters) {
                events.add(counters);
            }

            @Override
            public void onError(Exception error) {
                events.add(error);
            }
        });
        VideoDispatcher video = new VideoDispatcher(new VideoListener() {
            @Override
            public void onVideoSize(VideoSize size) {
                events.add(size);
            }

            @Override
            public void onCounters(DecoderCounters counters) {
                events.add(counters);
            }

            @Override
            public void onDecoderName(String name) {
                events.add(name);
            }
        });
        DecoderCounters counters = new DecoderCounters();
        Exception error = new Exception();
        VideoSize size = new VideoSize(640, 360);
        // The argument's type picks the listener method: DecoderCounters goes to onCounters, an
        // Exception to onError, a VideoSize to onVideoSize and a String to onDecoderName. The
        // events list keeps the call order.
        new TaskRunnable(audio, counters).run();
        new TaskRunnable(audio, error).run();
        new TaskRunnable(video, size).run();
        new TaskRunnable(video, counters).run();
        new TaskRunnable(video, "decoder").run();
        assertEquals(List.of(counters, error, size, counters, "decoder"), events);
    }

    @Test
    public void startGateStartsOnTheLastArrivalOnly() {
        int[] starts = new int[1];
        DeferredStart start = new DeferredStart(() -> starts[0]++);
        // The gate expects two arrivals. Only the arrival that completes the count starts the work
        // and flushes the gate, and a third arrival finds it flushed and starts nothing.
        StartGate gate = new StartGate(2);
        new TaskRunnable(gate, start).run();
        assertEquals(0, starts[0]);
        new TaskRunnable(gate, start).run();
        assertEquals(1, starts[0]);
        assertTrue(gate.flushed);
        new TaskRunnable(gate, start).run();
        assertEquals(1, starts[0]);

        StartGate past = new StartGate(0);
        // A gate built with 0 has no arrival left to wait for. Running it records a failure and
        // leaves the gate unflushed.
        new TaskRunnable(past, start).run();
        assertTrue(past.failure != null && !past.flushed);

        StartGate failing = new StartGate(1);
        // A start that throws is caught, and the gate keeps a failure whose cause is that
        // IOException.
        new TaskRunnable(failing, new DeferredStart(() -> { throw new java.io.IOException("io"); })).run();
        assertEquals("io", failing.failure.getCause().getMessage());
    }

    @Test
    public void seekMapIsTakenWithItsDuration() {
        List<Object> told = new ArrayList<>();
        // The listener records its three arguments in order: duration, seekable flag and live
        // flag.
        u1_2 extractor = new u1_2((durationUs, seekable, live) -> told.addAll(List.of(durationUs, seekable, live)));
        SeekMap unknownLength = new UnseekableSeekMap(-9223372036854775807L, 0);
        new TaskRunnable(extractor, unknownLength).run();
        assertSame(unknownLength, extractor.I);
        assertTrue(extractor.K);
        assertEquals(7, extractor.L);
        assertEquals(List.of(-9223372036854775807L, false, true), told);
        assertTrue(extractor.prepareTried);

        // With B set, the seekable map passed in is not kept. An UnseekableSeekMap is asserted in
        // its place, and L is expected to be 1 instead of the 7 from the first run.
        extractor.B = "icy";
        SeekMap seekable = new SeekMap() {
            @Override
            public long getDurationUs() {
                return 1000;
            }

            @Override
            public boolean isSeekable() {
                return true;
            }
        };
        new TaskRunnable(extractor, seekable).run();
        assertTrue(extractor.I instanceof UnseekableSeekMap);
        assertEquals(1, extractor.L);
    }

    @Test
    public void appSetIdIsMadeThenReused() {
        AppSetIdStore store = new AppSetIdStore(context);
        TaskCompletion first = new TaskCompletion();
        // The first run creates an id and stores both an expiry time in the future and a creation
        // time.
        new TaskRunnable(store, first).run();
        IdInfo made = (IdInfo) first.task.getResult();
        assertTrue(store.expiryTime() > System.currentTimeMillis());
        assertTrue(AppSetIdStore.preferences(context).getLong("app_set_id_creation_time", 0) > 0);

        TaskCompletion second = new TaskCompletion();
        // An unexpired stored id is returned unchanged.
        new TaskRunnable(store, second).run();
        assertEquals(made.id, ((IdInfo) second.task.getResult()).id);

        // An expiry time of 1 ms after the epoch is long past, so the next run replaces the id.
        // commit writes synchronously, so the store sees the new value on that run.
        AppSetIdStore.preferences(context).edit().putLong("app_set_id_expiry_time", 1).commit();
        TaskCompletion expired = new TaskCompletion();
        new TaskRunnable(store, expired).run();
        assertNotEquals(made.id, ((IdInfo) expired.task.getResult()).id);
    }

    @Test
    public void appSetIdThatCantBeStoredFailsTheTask() {
        // Every editor call except commit returns the proxy itself, so chained puts keep working,
        // while commit reports false.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SharedPreferences.Editor.class},
                (proxy, method, args) -> method.getName().equals("commit") ? false : proxy);
        SharedPreferences preferences = (SharedPreferences) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SharedPreferences.class},
                (proxy, method, args) -> method.getName().equals("edit") ? editor : method.getName().equals("getLong") ? args[1] : null);
        Context readOnly = new ContextWrapper(context) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return preferences;
            }
        };
        TaskCompletion completion = new TaskCompletion();
        new TaskRunnable(new AppSetIdStore(readOnly), completion).run();
        assertTrue(completion.task.getException() instanceof AppSetIdException);
    }

    @Test
    public void delayedTaskRunsOnceOffTheMainThread() throws Exception {
        WorkerScheduler scheduler = new WorkerScheduler();
        MeasurementComponent component = new MeasurementComponent(scheduler);
        int[] runs = new int[1];
        DelayedTask task = new DelayedTask() {
            @Override
            public void execute() {
                runs[0]++;
            }
        };
        task.scheduledAt = 5;
        TaskRunnable job = new TaskRunnable(task, component);
        // The same job runs once on the test thread and once on the worker, yet the task executes
        // once. prepared ends at 3 and scheduledAt is reset to 0.
        job.run();
        scheduler.post(job);
        // shutdown followed by awaitTermination waits, for up to 5 s, for the posted job to finish
        // before anything is asserted.
        scheduler.executor.shutdown();
        scheduler.executor.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(1, runs[0]);
        assertEquals(3, component.prepared);
        assertEquals(0, task.scheduledAt);
    }

    /**
     * Shuts down the scheduler's executor, so each WorkerScheduler can serve only one onWorker
     * call.
     */
    private void onWorker(WorkerScheduler scheduler, Runnable job) throws Exception {
        scheduler.post(job);
        scheduler.executor.shutdown();
        scheduler.executor.awaitTermination(5, TimeUnit.SECONDS);
    }

    @Test
    public void measurementPropertiesResetsAndPendingTasks() throws Exception {
        WorkerScheduler scheduler = new WorkerScheduler();
        MeasurementManager manager = new MeasurementManager(scheduler);
        AppDescriptor app = new AppDescriptor("app1");
        manager.apps.put("app1", app);
        ServiceHost host = new ServiceHost(context, manager);
        // A record sets a property on the app named in it. A record for an app id not in
        // manager.apps changes nothing here, and a null value removes the key.
        new TaskRunnable(host, new PropertyRecord("app1", "level", 3)).run();
        assertEquals(3, app.properties.get("level"));
        new TaskRunnable(host, new PropertyRecord("other", "level", 4)).run();
        new TaskRunnable(host, new PropertyRecord("app1", "level", null)).run();
        assertFalse(app.properties.containsKey("level"));

        app.properties.put("x", 1);
        int[] ran = new int[1];
        // Both jobs run on the worker. Passing the app resets it, which counts one reset and
        // clears every property including "x". Passing a Runnable to the manager runs it and
        // leaves pendingTasks empty.
        onWorker(scheduler, () -> {
            new TaskRunnable(host, app).run();
            new TaskRunnable(manager, (Runnable) () -> ran[0]++).run();
        });
        assertEquals(1, app.resets);
        assertTrue(app.properties.isEmpty());
        assertEquals(1, ran[0]);
        assertTrue(manager.pendingTasks.isEmpty());
    }

    @Test
    public void currentScreenIsSentOrLoggedAndDisconnectDropsTheService() {
        ServiceHost host = new ServiceHost(context, null);
        List<Object> sent = new ArrayList<>();
        // The lambda throws RemoteException for a negative id, which simulates a service call that
        // fails.
        ServiceConnector connector = new ServiceConnector(host, (id, name, screenClass, packageName) -> {
            if (id < 0) {
                throw new RemoteException("gone");
            }
            sent.addAll(List.of(id, String.valueOf(name), packageName));
        });
        new TaskRunnable(connector, new ScreenInfo(7, "home", "Main")).run();
        // A null ScreenInfo is still sent, with id 0 and a null name, which String.valueOf turns
        // into "null". Each successful send counts one timeout reset, which is why there are 2.
        new TaskRunnable(connector, (ScreenInfo) null).run();
        assertEquals(List.of(7L, "home", context.getPackageName(), 0L, "null", context.getPackageName()), sent);
        assertEquals(2, connector.timeoutResets);
        // A failed send leaves the reset count at 2 and logs the first error.
        new TaskRunnable(connector, new ScreenInfo(-1, "x", "y")).run();
        assertEquals(2, connector.timeoutResets);

        ComponentName name = new ComponentName("com.app", "Service");
        // A disconnect clears the service and remembers the component, so the next send has no
        // service and logs the second error.
        new TaskRunnable(new ConnectionHandler(connector), name).run();
        assertNull(connector.service);
        assertSame(name, connector.disconnectedFrom);
        new TaskRunnable(connector, new ScreenInfo(1, "a", "b")).run();
        assertEquals(List.of("Failed to send current screen to the service: android.os.RemoteException: gone",
                "Failed to send current screen to service"), host.logger().error.messages);
    }

    @Test
    public void dynamiteCallsReachTheHost() {
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService(new AppMeasurementDynamiteService.Host("instance-1"));
        o_2 interceptor = new o_2();
        // An o_2 passed to the service reaches its Host as the interceptor. A ResponseChannel
        // receives the string the Host was built with.
        new TaskRunnable(service, interceptor).run();
        assertSame(interceptor, service.n.interceptor);
        ResponseChannel channel = new ResponseChannel();
        new TaskRunnable(service, channel).run();
        assertEquals("instance-1", channel.value);
    }

    /**
     * Returns a PendingTask that has already completed with the given value.
     */
    private static PendingTask done(Object value) {
        PendingTask task = new PendingTask();
        task.setResult(value);
        return task;
    }

    @Test
    public void continuationCompletesItsTask() {
        ContinuationRunner plus = new ContinuationRunner(task -> task.getResult() + "!");
        new TaskRunnable(plus, done("a")).run();
        assertEquals("a!", plus.result.getResult());

        PendingTask canceled = new PendingTask();
        canceled.setCanceled();
        ContinuationRunner skipped = new ContinuationRunner(task -> { throw new AssertionError(); });
        // A canceled input cancels the result without calling the continuation, because calling it
        // would throw AssertionError.
        new TaskRunnable(skipped, canceled).run();
        assertTrue(skipped.result.isCanceled());

        Exception cause = new Exception("inner");
        ContinuationRunner unwrapped = new ContinuationRunner(task -> { throw new TaskExecutionException(cause); });
        // A TaskExecutionException whose cause is an Exception is unwrapped, so the result fails
        // with that cause.
        new TaskRunnable(unwrapped, done("a")).run();
        assertSame(cause, unwrapped.result.getException());

        TaskExecutionException wrapper = new TaskExecutionException(new Error());
        ContinuationRunner kept = new ContinuationRunner(task -> { throw wrapper; });
        // When the cause is an Error and not an Exception, the wrapper itself becomes the failure.
        new TaskRunnable(kept, done("a")).run();
        assertSame(wrapper, kept.result.getException());
    }

    @Test
    public void listenersAreToldUnlessCleared() {
        PendingTask task = done("r");
        List<Object> told = new ArrayList<>();
        // A CompleteListener receives the task, and a SuccessListener receives its result "r". The
        // overload that takes a ListenerTag delivers in the same way, and a holder with a null
        // listener tells no one.
        new TaskRunnable(new ListenerHolder((CompleteListener) told::add), task).run();
        new TaskRunnable(new ListenerHolder((SuccessListener) told::add), task, new ListenerTag()).run();
        new TaskRunnable(new ListenerHolder(null), task).run();
        assertEquals(List.of(task, "r"), told);
    }

    @Test
    public void callableResultOrFailureCompletesThePendingTask() {
        PendingTask returned = new PendingTask();
        // A callable's return value becomes the task's result.
        new TaskRunnable(returned, () -> 42).run();
        assertEquals(42, returned.getResult());

        PendingTask threw = new PendingTask();
        Exception checked = new Exception("checked");
        // A checked exception becomes the task's exception exactly as thrown.
        new TaskRunnable(threw, () -> { throw checked; }).run();
        assertSame(checked, threw.getException());

        PendingTask error = new PendingTask();
        // An Error is not stored directly; the task's exception has the StackOverflowError as its
        // cause.
        new TaskRunnable(error, () -> { throw new StackOverflowError(); }).run();
        assertTrue(error.getException().getCause() instanceof StackOverflowError);
    }
}
