package app.tasks;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import app.base.LogLevel;

/**
 * Stand-in for the ads SDK's service state: holds the parts it is built from.
 */
public class AdServiceState {
    public final Context context;
    public final BackgroundExecutor background;
    public final Executor executor;
    public final ScheduledExecutorService scheduledExecutor;
    public final ClockService clock;
    public final SchedulerService scheduler;
    public final SettingsStore settings;
    public final StatusTracker status;
    public final View view;
    public final ConfigStore config;
    public final TokenStore token;
    public final LogLevel logLevel;
    public final Object extra;

    public AdServiceState(Context context, BackgroundExecutor background, Executor executor, ScheduledExecutorService scheduledExecutor, ClockService clock, SchedulerService scheduler, SettingsStore settings, StatusTracker status, View view, ConfigStore config, TokenStore token, LogLevel logLevel, Object extra) {
        this.context = context;
        this.background = background;
        this.executor = executor;
        this.scheduledExecutor = scheduledExecutor;
        this.clock = clock;
        this.scheduler = scheduler;
        this.settings = settings;
        this.status = status;
        this.view = view;
        this.config = config;
        this.token = token;
        this.logLevel = logLevel;
        this.extra = extra;
    }
}
