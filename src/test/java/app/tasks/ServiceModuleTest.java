/*
 * ServiceModule is built from providers and modules plus a final int kind, and create builds an
 * AdServiceState for kind 0 and an AdPipeline for kind 1. The cases use assertSame to check that
 * each provided object lands unchanged in the matching field. The background executor is not
 * passed in but read from the static ExecutorHolder.background, so each case sets that field
 * itself and tearDown clears it, keeping one case's value out of the next.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;

import app.base.LogLevel;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceModuleTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * An empty anonymous subclass, used only as an identity for assertSame to compare against.
     */
    private final BackgroundExecutor background = new BackgroundExecutor() { };
    /**
     * A real single-thread scheduler, which tearDown shuts down after each case.
     */
    private final ScheduledExecutorService scheduled = Executors.newSingleThreadScheduledExecutor();

    @After
    public void tearDown() {
        ExecutorHolder.background = null;
        scheduled.shutdown();
    }

    /**
     * Wraps a fixed value in an InstanceProvider that returns it on every call. of(null) fills
     * slots whose value the kind under test does not need.
     */
    private static InstanceProvider of(Object value) {
        return () -> value;
    }

    /**
     * The kind-0 argument order is: context module, an unused null, executor, scheduled executor,
     * clock module, scheduler module, settings, status tracker, view, config store, token store,
     * log level 5, and kind 0.
     */
    private ServiceModule stateModule(Executor executor, ClockService clock, SettingsStore settings, View view) {
        return new ServiceModule(new ContextModule(context), of(null), of(executor), of(scheduled),
                new ClockModule(clock), new SchedulerModule(new SchedulerService() { }), of(settings),
                of(new StatusTracker() { }), of(view), of(new ConfigStore() { }), of(new TokenStore() { }),
                of(new LogLevel(5)), 0);
    }

    @Test
    public void kindZeroBuildsTheServiceState() {
        ExecutorHolder.background = background;
        Executor executor = Runnable::run;
        ClockService clock = new ClockService() { };
        SettingsStore settings = new SettingsStore() { };
        View view = new View(context);
        AdServiceState state = (AdServiceState) stateModule(executor, clock, settings, view).create();
        assertSame(context, state.context);
        assertSame(background, state.background);
        assertSame(executor, state.executor);
        assertSame(scheduled, state.scheduledExecutor);
        assertSame(clock, state.clock);
        assertSame(settings, state.settings);
        assertSame(view, state.view);
        // The log level passed in was 5, yet the state reports 2, so the state does not simply
        // keep the provided LogLevel.
        assertEquals(2, state.logLevel.level);
    }

    @Test
    public void otherKindsBuildThePipeline() {
        ExecutorHolder.background = background;
        PipelineSource source = new PipelineSource() { };
        KeyEvents keys = new KeyEvents() { };
        ClockService clock = new ClockService() { };
        NetworkState network = new NetworkState() { };
        // A local class, so that one object is both a LogLevel and a ResponseWriter; the pipeline
        // must keep exactly this object as its writer.
        class Writer extends LogLevel implements ResponseWriter {
            Writer() {
                super(1);
            }
        }
        Writer writer = new Writer();
        // The same constructor with kind 1 builds a pipeline from a different set of modules and
        // providers.
        AdPipeline<?> pipeline = (AdPipeline<?>) new ServiceModule(new PipelineSourceModule(source),
                new PipelineStageModule(new PipelineStage() { }), of(new TaskExecutor() { }), new KeyEventsModule(keys),
                new MetricsTrackerModule(new MetricsTracker() { }), of(new JobQueue() { }), of(clock),
                new UsageReporterModule(new UsageReporter() { }), new DebugGateModule(new DebugGate() { }),
                of(null), new NetworkStateModule(network), of(writer), 1).create();
        assertSame(source, pipeline.source);
        assertSame(keys, pipeline.keyEvents);
        assertSame(clock, pipeline.clock);
        assertSame(background, pipeline.background);
        assertSame(network, pipeline.network);
        assertSame(writer, pipeline.writer);
    }

    @Test
    public void aMissingBackgroundExecutorThrows() {
        // ExecutorHolder.background is never set in this case, and tearDown leaves it null after
        // the other cases, so create throws the NullPointerException whose message is checked
        // below. fail is reached only if no exception is thrown.
        try {
            stateModule(Runnable::run, new ClockService() { }, new SettingsStore() { }, null).create();
            fail();
        } catch (NullPointerException e) {
            assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
        }
    }
}
