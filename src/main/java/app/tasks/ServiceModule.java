/*
 * Builds one of two objects from twelve shared provider slots, chosen by the integer kind. Kind 0
 * builds an AdServiceState from context, executor, clock, scheduler, settings, status, view,
 * config and token providers. Any other kind reads the same slots by position as pipeline
 * providers, casts them to other module types, and builds an AdPipeline. In both cases the
 * background executor comes from the static ExecutorHolder.background rather than from a provider,
 * and create() fails with NullPointerException when it is unset.
 */
package app.tasks;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import app.base.LogLevel;

public final class ServiceModule implements InstanceFactory {
	/**
	 * Kind 0 makes create() return an AdServiceState, and every other value makes it return an
	 * AdPipeline.
	 */
	public final int kind;
	/**
	 * These fields are typed for kind 0. For the other kinds they hold unrelated providers, which
	 * create() casts to the module types it expects.
	 */
	public final InstanceProvider<Context> contextProvider;
	public final InstanceProvider<Executor> executorProvider;
	public final InstanceProvider<Executor> backgroundExecutorProvider;
	public final InstanceProvider<ScheduledExecutorService> scheduledExecutorProvider;
	public final InstanceProvider<ClockService> clockProvider;
	public final InstanceProvider<SchedulerService> schedulerProvider;
	public final InstanceProvider<SettingsStore> settingsProvider;
	public final InstanceProvider<StatusTracker> statusProvider;
	public final InstanceProvider<View> viewProvider;
	public final InstanceProvider<ConfigStore> configProvider;
	public final InstanceProvider<TokenStore> tokenProvider;
	public final InstanceProvider<LogLevel> loggerProvider;

	/**
	 * The providers arrive as raw types and are cast without any check, so a provider of the wrong
	 * type is reported only as a ClassCastException inside create().
	 */
	public ServiceModule(
					InstanceProvider context,
					InstanceProvider executor,
					InstanceProvider backgroundExecutor,
					InstanceProvider scheduledExecutor,
					InstanceProvider clock,
					InstanceProvider scheduler,
					InstanceProvider settings,
					InstanceProvider status,
					InstanceProvider view,
					InstanceProvider config,
					InstanceProvider token,
					InstanceProvider logger,
					int flag
	) {
		kind = flag;
		// Both branches assign the same values, so the flag affects only what create() builds.
		switch (flag) {
			case 1: {
				contextProvider = (InstanceProvider<Context>) context;
				executorProvider = (InstanceProvider<Executor>) executor;
				backgroundExecutorProvider = (InstanceProvider<Executor>) backgroundExecutor;
				scheduledExecutorProvider = (InstanceProvider<ScheduledExecutorService>) scheduledExecutor;
				clockProvider = (InstanceProvider<ClockService>) clock;
				schedulerProvider = (InstanceProvider<SchedulerService>) scheduler;
				settingsProvider = (InstanceProvider<SettingsStore>) settings;
				statusProvider = (InstanceProvider<StatusTracker>) status;
				viewProvider = (InstanceProvider<View>) view;
				configProvider = (InstanceProvider<ConfigStore>) config;
				tokenProvider = (InstanceProvider<TokenStore>) token;
				loggerProvider = (InstanceProvider<LogLevel>) logger;
				break;
			}
			default: {
				contextProvider = (InstanceProvider<Context>) context;
				executorProvider = (InstanceProvider<Executor>) executor;
				backgroundExecutorProvider = (InstanceProvider<Executor>) backgroundExecutor;
				scheduledExecutorProvider = (InstanceProvider<ScheduledExecutorService>) scheduledExecutor;
				clockProvider = (InstanceProvider<ClockService>) clock;
				schedulerProvider = (InstanceProvider<SchedulerService>) scheduler;
				settingsProvider = (InstanceProvider<SettingsStore>) settings;
				statusProvider = (InstanceProvider<StatusTracker>) status;
				viewProvider = (InstanceProvider<View>) view;
				configProvider = (InstanceProvider<ConfigStore>) config;
				tokenProvider = (InstanceProvider<TokenStore>) token;
				loggerProvider = (InstanceProvider<LogLevel>) logger;
			}
		}
	}

	@Override
	public final Object create() {
		switch (this.kind) {
			case 0: {
				// The context and the clock and scheduler providers are cast to their concrete
				// modules and asked through provide() rather than create().
				Context a = ((ContextModule) this.contextProvider).provide();
				BackgroundExecutor background = ExecutorHolder.background;
				// This check runs before any other provider is asked, so a missing background
				// executor fails fast in this branch.
				if (background == null) {
					throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
				}
				Executor executor = this.backgroundExecutorProvider.create();
				ScheduledExecutorService d = this.scheduledExecutorProvider.create();
				ClockService e = ((ClockModule) this.clockProvider).provide();
				SchedulerService f = ((SchedulerModule) this.schedulerProvider).provide();
				SettingsStore g = this.settingsProvider.create();
				StatusTracker h = this.statusProvider.create();
				View view = this.viewProvider.create();
				ConfigStore k = this.configProvider.create();
				TokenStore l = this.tokenProvider.create();
				// This branch does not take a logger from the logger slot but always builds its
				// own LogLevel(2).
				LogLevel level = new LogLevel(2);
				return new AdServiceState(a, background, executor, d, e, f, g, h, view, k, l, level, null);
			}
			default: {
				// Slots are reinterpreted by position: the context slot yields the pipeline source
				// and the executor slot yields the pipeline stage, and so on down the list.
				PipelineSource source = ((PipelineSourceModule) (Object) this.contextProvider).create();
				PipelineStage stage = ((PipelineStageModule) (Object) this.executorProvider).provide();
				// Plain provider results are cast directly, so a wrong type also fails here at
				// runtime.
				TaskExecutor taskExecutor = (TaskExecutor) this.backgroundExecutorProvider.create();
				KeyEvents a = ((KeyEventsModule) (Object) this.scheduledExecutorProvider).create();
				MetricsTracker clock = ((MetricsTrackerModule) this.clockProvider).create();
				JobQueue d = (JobQueue) this.schedulerProvider.create();
				ClockService e = (ClockService) this.settingsProvider.create();
				UsageReporter usageReporter = ((UsageReporterModule) (Object) this.statusProvider).create();
				DebugGate g = ((DebugGateModule) (Object) this.viewProvider).create();
				// Here the null check runs only after nine providers have already been invoked, so
				// any side effects they have already happened when it throws.
				BackgroundExecutor background = ExecutorHolder.background;
				if (background == null) {
					throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
				}
				NetworkState networkState = ((NetworkStateModule) (Object) this.tokenProvider).create();
				ResponseWriter responseWriter = (ResponseWriter) this.loggerProvider.create();
				// The background executor is passed in tenth position, between the debug gate and
				// the network state.
				return new AdPipeline<>(source, stage, taskExecutor, a, clock, d, e, usageReporter, g, background, networkState, responseWriter);
			}
		}
	}
}
