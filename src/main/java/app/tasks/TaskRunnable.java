/*
 * Packs many small, unrelated jobs into one Runnable: each constructor fixes a kind and stores two
 * objects, target and payload, and run() switches on the kind, casts both objects and performs
 * that job. The jobs include destroying a web view, delivering a finished future to a callback,
 * applying playback updates once all acknowledgements arrive, counting down a start gate, creating
 * or refreshing a stored app set ID, forwarding measurement calls, completing continuation tasks
 * and calling task listeners. Jobs that finish an asynchronous task report success through
 * setResult and failures through setException. toString is specialised only for the
 * future-callback kind.
 */
package app.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.appset.AppSetIdException;
import app.appset.AppSetIdStore;
import app.async.CompleteListener;
import app.async.ContinuationRunner;
import app.async.ListenerHolder;
import app.async.PendingTask;
import app.async.SuccessListener;
import app.async.Task;
import app.async.TaskCompletion;
import app.async.TaskExecutionException;
import app.base.ListenerTag;
import app.base.ThreadChecks;
import app.bridge.ResponseChannel;
import app.ids.IdInfo;
import app.measurement.AppDescriptor;
import app.measurement.ConnectionHandler;
import app.measurement.DelayedTask;
import app.measurement.MeasurementComponent;
import app.measurement.MeasurementManager;
import app.measurement.MeasurementService;
import app.measurement.PropertyRecord;
import app.measurement.ScreenInfo;
import app.measurement.ServiceConnector;
import app.measurement.ServiceHost;

public final class TaskRunnable implements Runnable {
	/**
	 * Runs from 0 to 24, set only by the constructors. Kind 24 has no case of its own and runs in
	 * the default branch.
	 */
	public final int kind;
	/**
	 * Each field is an Object whose real type depends on kind. run() casts it with no check, so a
	 * mismatched pair fails with ClassCastException.
	 */
	public final Object target;
	public final Object payload;

	public TaskRunnable(WebViewHost host) {
		kind = 0;
		payload = host;
		target = host.webView;
	}

	@Override
	public void run() {
		int kind = this.kind;
		// Used only by kind 8.
		boolean firstFlag = false;
		switch (kind) {
			// Kind 0 destroys the web view taken from the host at construction.
			case 0: {
				((WebView) this.target).destroy();
				break;
			}
			case 1: {
				Context context = (Context) this.target;
				TaskCompletion completion = (TaskCompletion) this.payload;
				// Kind 1 creates a client for the context and completes the waiting task with it.
				ContextClient client = ContextClient.create(context, "GLAS", null);
				completion.task.setResult(client);
				break;
			}
			case 2: {
				Dispatcher dispatcher = (Dispatcher) this.target;
				DispatchItem item = (DispatchItem) this.payload;
				dispatcher.dispatch(item);
				break;
			}
			case 3: {
				Future<?> future = (Future<?>) this.target;
				Throwable failure;
				// Fast path: when the future exposes an internal failure, it goes straight to
				// onFailure without calling getDone.
				if ((future instanceof InternalFutureFailureAccess) && (failure = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) future)) != null) {
					((FutureCallback) this.payload).onFailure(failure);
					break;
				}
				Object value;
				try {
					// getDone throws IllegalStateException if the future is not done, and
					// CancellationException if it was cancelled. Both are RuntimeExceptions, so
					// both reach onFailure.
					value = com.google.common.util.concurrent.Futures.getDone((Future) this.target);
				} catch (ExecutionException e) {
					((FutureCallback) this.payload).onFailure(e.getCause());
					break;
				} catch (RuntimeException e) {
					((FutureCallback) this.payload).onFailure(e);
					break;
				} catch (Error e) {
					((FutureCallback) this.payload).onFailure(e);
					break;
				}
				((FutureCallback) this.payload).onSuccess(value);
				break;
			}
			case 4: {
				PlaybackController controller = (PlaybackController) this.target;
				PlaybackUpdate update = (PlaybackUpdate) this.payload;
				// Acknowledgements are counted down, and the update is applied only when the count
				// reaches zero. For example, with 3 pending and an update carrying 2, the count
				// drops to 1 and only the discontinuity and change reason are recorded.
				int remaining = controller.pendingAcks -= update.acks;
				if (update.positionDiscontinuity) {
					controller.discontinuityReason = update.discontinuityReason;
					controller.hasDiscontinuity = true;
				}
				long discontinuityStartUs = -9223372036854775807L;
				if (update.hasChangeReason) {
					controller.changeReason = update.changeReason;
				}
				if (remaining == 0) {
					Timeline timeline = update.info.timeline;
					// When a non-empty timeline becomes empty, the masking index and position are
					// reset.
					if (!controller.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
						controller.maskingIndex = -1;
						controller.maskingPositionMs = 0;
					}
					if (!timeline.isEmpty()) {
						// The timeline is cast to a ConcatenatedTimeline, and checkState requires
						// exactly one child per source before each source gets its child.
						List asList = Arrays.asList(((ConcatenatedTimeline) timeline).timelines);
						com.google.common.base.Preconditions.checkState(asList.size() == controller.sources.size());
						for (int index = 0; index < asList.size(); index++) {
							controller.sources.get(index).timeline = (Timeline) asList.get(index);
						}
					}
					boolean positionChanged = true;
					if (controller.hasDiscontinuity) {
						// A discontinuity counts as a position change unless the period matches
						// and the position equals the one requested.
						if (update.info.periodId.equals(controller.playbackInfo.periodId) && update.info.positionUs == controller.playbackInfo.requestedPositionUs) {
							positionChanged = false;
						}
						if (positionChanged) {
							// For an empty timeline or an ad period the raw position is used, and
							// otherwise the controller resolves it against the timeline.
							if (timeline.isEmpty() || update.info.periodId.isAd()) {
								discontinuityStartUs = update.info.positionUs;
							} else {
								discontinuityStartUs = controller.resolvePosition(timeline, update.info.periodId, update.info.positionUs);
							}
						}
					} else {
						discontinuityStartUs = -9223372036854775807L;
						positionChanged = false;
					}
					// The flag is cleared before the info is applied, so the next batch of
					// acknowledgements starts fresh.
					controller.hasDiscontinuity = false;
					controller.updatePlaybackInfo(update.info, 1, controller.changeReason, false, positionChanged, controller.discontinuityReason, discontinuityStartUs, -1);
				}
				break;
			}
			case 5: {
				AudioDispatcher dispatcher = (AudioDispatcher) this.target;
				DecoderCounters counters = (DecoderCounters) this.payload;
				// Kinds 5, 6, 9, 10 and 11 each forward their payload to the dispatcher's listener
				// on the thread that runs this task.
				AudioListener listener = dispatcher.listener;
				int sdkInt = Util.sdkInt;
				listener.onCounters(counters);
				break;
			}
			case 6: {
				AudioDispatcher dispatcher = (AudioDispatcher) this.target;
				Exception exception = (Exception) this.payload;
				AudioListener listener = dispatcher.listener;
				int sdkInt = Util.sdkInt;
				listener.onError(exception);
				break;
			}
			case 7: {
				StartGate gate = (StartGate) this.target;
				Runnable runnable = (Runnable) this.payload;
				// Under the gate's lock each run decrements pending, and a released gate ignores
				// it. With pending at 2, the first run leaves 1 and does nothing, the second
				// reaches 0, flushes and starts the component, and a third would reach -1 and fail
				// the gate.
				synchronized (gate.lock) {
					if (!gate.released) {
						long remaining = gate.pending - 1;
						gate.pending = remaining;
						if (remaining <= 0) {
							if (remaining < 0) {
								gate.fail(new IllegalStateException());
							} else {
								gate.flush();
								try {
									((DeferredStart) runnable).component.start();
								} catch (IllegalStateException ise) {
									gate.fail(ise);
								} catch (Exception e) {
									gate.fail(new IllegalStateException(e));
								}
							}
						}
					}
				}
				break;
			}
			// Kind 8 stores a seek map and the duration in the extractor and derives a flag from
			// them. The flag also chooses the value 7 or 1 and is reported along with the duration
			// and whether seeking is possible.
			case 8: {
				SeekMap seekMap = (SeekMap) this.payload;
				com.google.android.gms.internal.ads.u1_2 extractor = (com.google.android.gms.internal.ads.u1_2) this.target;
				extractor.I = extractor.B == null ? seekMap : new UnseekableSeekMap(-9223372036854775807L, 0);
				extractor.J = seekMap.getDurationUs();
				if (extractor.P == -1 && seekMap.getDurationUs() == -9223372036854775807L){
					firstFlag = true;
				}
				extractor.K = firstFlag;
				extractor.L = extractor.K ? 7 : 1;
				extractor.s.p(extractor.J, seekMap.isSeekable(), extractor.K);
				if (!extractor.F) {
					extractor.w();
				}
				break;
			}
			case 9: {
				VideoSize size = (VideoSize) this.payload;
				VideoDispatcher dispatcher = (VideoDispatcher) this.target;
				VideoListener listener = dispatcher.listener;
				int sdkInt = Util.sdkInt;
				listener.onVideoSize(size);
				break;
			}
			case 10: {
				DecoderCounters counters = (DecoderCounters) this.payload;
				VideoDispatcher dispatcher = (VideoDispatcher) this.target;
				VideoListener listener = dispatcher.listener;
				int sdkInt = Util.sdkInt;
				listener.onCounters(counters);
				break;
			}
			case 11: {
				String string = (String) this.payload;
				VideoDispatcher dispatcher = (VideoDispatcher) this.target;
				VideoListener listener = dispatcher.listener;
				int sdkInt = Util.sdkInt;
				listener.onDecoderName(string);
				break;
			}
			case 12: {
				TaskCompletion completion = (TaskCompletion) this.payload;
				AppSetIdStore store = (AppSetIdStore) this.target;
				// A new ID is generated when none is stored or when the current time is past the
				// expiry time. Otherwise the existing ID is kept.
				String string = AppSetIdStore.preferences(store.context).getString("app_set_id", null);
				long b = store.expiryTime();
				if (string == null || System.currentTimeMillis() > b) {
					try {
						string = UUID.randomUUID().toString();
						Context context = store.context;
						// commit() writes synchronously and returns false on failure. That failure
						// becomes an AppSetIdException, so the task is failed rather than given an
						// ID that was not saved.
						if (!AppSetIdStore.preferences(context).edit().putString("app_set_id", string).commit()) {
							String packageName = String.valueOf(context.getPackageName());
							Log.e("AppSet",
									packageName.length() != 0 ? "Failed to store app set ID generated for App ".concat(packageName)
									: new String("Failed to store app set ID generated for App "));
							throw new AppSetIdException("Failed to store the app set ID.");
						}
						// The expiry is refreshed right after the new ID is saved, before the
						// creation time is written.
						AppSetIdStore.refreshExpiry(context);
						Context context2 = store.context;
						SharedPreferences preferences = AppSetIdStore.preferences(context2);
						long currentTime = System.currentTimeMillis();
						// If the creation time cannot be saved, the task fails even though the new
						// ID has already been written.
						if (!preferences.edit().putLong("app_set_id_creation_time", currentTime).commit()) {
							String packageName = String.valueOf(context2.getPackageName());
							Log.e("AppSet",
									packageName.length() != 0
									? "Failed to store app set ID creation time for App ".concat(packageName)
									: new String("Failed to store app set ID creation time for App "));
							throw new AppSetIdException("Failed to store the app set ID creation time.");
						}
					} catch (AppSetIdException e) {
						completion.task.setException(e);
						break;
					}
					IdInfo info = new IdInfo(string, 1);
					completion.task.setResult(info);
					break;
				}
				try {
					// An ID that is still valid only has its expiry extended. A failure there also
					// fails the task instead of returning the ID.
					AppSetIdStore.refreshExpiry(store.context);
				} catch (AppSetIdException e) {
					completion.task.setException(e);
					break;
				}
				IdInfo info = new IdInfo(string, 1);
				completion.task.setResult(info);
				break;
			}
			case 13: {
				((MeasurementComponent) this.target).prepare();
				if (ThreadChecks.isMainThread()) {
					((MeasurementComponent) this.target).scheduler().post(this);
				} else {
					boolean wasScheduled = ((DelayedTask) this.payload).scheduledAt != 0;
					((DelayedTask) this.payload).scheduledAt = 0;
					if (wasScheduled) {
						((DelayedTask) this.payload).execute();
					}
				}
				break;
			}
			case 14: {
				ServiceHost host = (ServiceHost) this.payload;
				PropertyRecord record = (PropertyRecord) this.target;
				host.manager.ensureReady();
				// A null property value clears the property for the app, and any other value sets
				// it. When no app is found for the ID, nothing happens, and a null app ID throws
				// NullPointerException.
				if (record.property.value() == null) {
					MeasurementManager manager = host.manager;
					String appId = record.appId;
					Objects.requireNonNull(appId, "null reference");
					AppDescriptor app = manager.findApp(appId);
					if (app != null) {
						manager.clearProperty(record, app);
					}
				} else {
					MeasurementManager manager = host.manager;
					String appId = record.appId;
					Objects.requireNonNull(appId, "null reference");
					AppDescriptor app = manager.findApp(appId);
					if (app != null) {
						manager.setProperty(record, app);
					}
				}
				break;
			}
			case 15: {
				ServiceHost host = (ServiceHost) this.payload;
				AppDescriptor app = (AppDescriptor) this.target;
				host.manager.ensureReady();
				MeasurementManager manager = host.manager;
				// Before the app is reset, the call must be on the worker thread and the manager
				// must be ready.
				manager.scheduler().checkOnWorker();
				manager.checkReady();
				com.google.android.gms.common.internal.a_2.e(app.appId);
				manager.resetApp(app);
				break;
			}
			case 16: {
				ServiceConnector connector = (ServiceConnector) this.payload;
				MeasurementService service = connector.service;
				if (service == null) {
					// Without a connected service, the screen is dropped and only an error is
					// logged.
					connector.host.logger().error.log("Failed to send current screen to service");
				} else {
					try {
						ScreenInfo screen = (ScreenInfo) this.target;
						if (screen == null) {
							// A null screen is sent as ID 0 with null name and class.
							service.setCurrentScreen(0L, null, null, connector.host.context.getPackageName());
						} else {
							service.setCurrentScreen(screen.screenId, screen.screenName, screen.screenClass, connector.host.context.getPackageName());
						}
						((ServiceConnector) this.payload).resetTimeout();
					} catch (RemoteException e) {
						((ServiceConnector) this.payload).host.logger().error.logWithValue("Failed to send current screen to the service", e);
					}
				}
				break;
			}
			case 17: {
				// Kind 17 passes the handler's connector and the component name to the static
				// disconnect handling.
				ServiceConnector.onDisconnected(((ConnectionHandler) this.payload).connector, (ComponentName) this.target);
				break;
			}
			case 18: {
				((MeasurementManager) this.target).ensureReady();
				MeasurementManager manager = (MeasurementManager) this.target;
				Runnable runnable = (Runnable) this.payload;
				manager.scheduler().checkOnWorker();
				// The pending list is created on first use. The runnable is appended on the worker
				// thread, and then processPending runs.
				if (manager.pendingTasks == null) {
					manager.pendingTasks = new ArrayList<>();
				}
				manager.pendingTasks.add(runnable);
				((MeasurementManager) this.target).processPending();
				break;
			}
			case 19: {
				AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) this.payload;
				androidx.appcompat.widget.o_2 widget = (androidx.appcompat.widget.o_2) this.target;
				appMeasurementDynamiteService.n.t().w(widget);
				break;
			}
			case 20: {
				((AppMeasurementDynamiteService) this.payload).n.z()
						.C((ResponseChannel) this.target, ((AppMeasurementDynamiteService) this.payload).n.d());
				break;
			}
			case 21: {
				Task task = (Task) this.target;
				ContinuationRunner runner = (ContinuationRunner) this.payload;
				// A cancelled source task cancels the result without running the continuation.
				if (task.isCanceled()) {
					runner.result.setCanceled();
				} else {
					Object value;
					try {
						value = runner.continuation.then(task);
					} catch (TaskExecutionException e) {
						// A TaskExecutionException is unwrapped when its cause is an Exception.
						// Otherwise the wrapper itself becomes the failure.
						if (e.getCause() instanceof Exception) {
							runner.result.setException((Exception) e.getCause());
						} else {
							runner.result.setException(e);
						}
						break;
					} catch (Exception e) {
						runner.result.setException(e);
						break;
					}
					runner.result.setResult(value);
				}
				break;
			}
			case 22: {
				// The listener is read and called under the holder's lock, so it cannot be swapped
				// mid-call. If no listener is set, nothing is called.
				synchronized (((ListenerHolder) this.payload).lock) {
					Object listener = ((ListenerHolder) this.payload).listener;
					if ((CompleteListener) listener != null) {
						((CompleteListener) listener).onComplete((Task) this.target);
					}
				}
				break;
			}
			case 23: {
				// Like kind 22, but the listener receives the task's result from getResult().
				synchronized (((ListenerHolder) this.payload).lock) {
					Object listener = ((ListenerHolder) this.payload).listener;
					if ((SuccessListener) listener != null) {
						((SuccessListener) listener).onSuccess(((Task) this.target).getResult());
					}
				}
				break;
			}
			default: {
				try {
					// Kind 24 runs the callable and completes the pending task. Throwables that
					// are not Exceptions are wrapped in RuntimeException, because setException
					// takes an Exception.
					Callable taskListener = (Callable) this.payload;
					Object result = taskListener.call();
					((PendingTask) this.target).setResult(result);
				} catch (Exception e) {
					((PendingTask) this.target).setException(e);
				} catch (Throwable th) {
					((PendingTask) this.target).setException(new RuntimeException(th));
				}
			}
		}
	}

	@Override
	public String toString() {
		switch (kind) {
			case 3: {
				// For kind 3 the callback is linked after the builder's current tail as a new
				// entry, so the text names this class and the callback.
				ToStringBuilder builder = new ToStringBuilder(TaskRunnable.class.getSimpleName(), 10);
				FutureCallback callback = (FutureCallback) payload;
				ToStringEntry entry = new ToStringEntry();
				((ToStringEntry) builder.tail).next = entry;
				builder.tail = entry;
				entry.value = callback;
				return builder.toString();
			}
			default: {
				// All other kinds use Object's default text.
				return super.toString();
			}
		}
	}

	/**
	 * The tag only selects this overload over the kind-22 one. Its value is not stored.
	 */
	public TaskRunnable(ListenerHolder holder, Task task, ListenerTag tag) {
		kind = 23;
		payload = holder;
		target = task;
	}

	public TaskRunnable(ListenerHolder holder, Task task) {
		kind = 22;
		payload = holder;
		target = task;
	}

	public TaskRunnable(ConnectionHandler handler, ComponentName name) {
		kind = 17;
		payload = handler;
		target = name;
	}

	public TaskRunnable(DelayedTask delayedTask, MeasurementComponent component) {
		kind = 13;
		payload = delayedTask;
		target = component;
	}

	public TaskRunnable(ContinuationRunner runner, Task task) {
		kind = 21;
		payload = runner;
		target = task;
	}

	public TaskRunnable(ServiceHost host, AppDescriptor app) {
		kind = 15;
		payload = host;
		target = app;
	}

	/**
	 * Note the order: for this kind the manager is the target and the runnable is the payload,
	 * unlike the host-based kinds.
	 */
	public TaskRunnable(MeasurementManager manager, Runnable runnable) {
		kind = 18;
		target = manager;
		payload = runnable;
	}

	public TaskRunnable(Context context, TaskCompletion completion) {
		kind = 1;
		target = context;
		payload = completion;
	}

	public TaskRunnable(ServiceConnector connector, ScreenInfo screen) {
		kind = 16;
		payload = connector;
		target = screen;
	}

	public TaskRunnable(StartGate gate, Runnable runnable) {
		kind = 7;
		target = gate;
		payload = runnable;
	}

	public TaskRunnable(AudioDispatcher dispatcher, Exception exception) {
		kind = 6;
		target = dispatcher;
		payload = exception;
	}

	public TaskRunnable(VideoDispatcher dispatcher, VideoSize size) {
		kind = 9;
		target = dispatcher;
		payload = size;
	}

	public TaskRunnable(AudioDispatcher dispatcher, DecoderCounters counters) {
		kind = 5;
		target = dispatcher;
		payload = counters;
	}

	public TaskRunnable(VideoDispatcher dispatcher, String name) {
		kind = 11;
		target = dispatcher;
		payload = name;
	}

	public TaskRunnable(VideoDispatcher dispatcher, DecoderCounters counters) {
		kind = 10;
		target = dispatcher;
		payload = counters;
	}

	/**
	 * Kind 24 has no case of its own and is handled by the default branch of run().
	 */
	public TaskRunnable(PendingTask task, Callable callable) {
		kind = 24;
		target = task;
		payload = callable;
	}

	public TaskRunnable(PlaybackController controller, PlaybackUpdate update) {
		kind = 4;
		target = controller;
		payload = update;
	}

	public TaskRunnable(Future future, FutureCallback callback) {
		kind = 3;
		target = future;
		payload = callback;
	}

	public TaskRunnable(AppSetIdStore store, TaskCompletion completion) {
		kind = 12;
		target = store;
		payload = completion;
	}

	public TaskRunnable(AppMeasurementDynamiteService app, ResponseChannel channel) {
		kind = 20;
		payload = app;
		target = channel;
	}

	public TaskRunnable(AppMeasurementDynamiteService app, androidx.appcompat.widget.o_2 widget) {
		kind = 19;
		payload = app;
		target = widget;
	}

	public TaskRunnable(com.google.android.gms.internal.ads.u1_2 extractor, SeekMap seekMap) {
		kind = 8;
		target = extractor;
		payload = seekMap;
	}

	public TaskRunnable(Dispatcher dispatcher, DispatchItem item) {
		kind = 2;
		target = dispatcher;
		payload = item;
	}

	public TaskRunnable(ServiceHost host, PropertyRecord record) {
		kind = 14;
		payload = host;
		target = record;
	}
}
