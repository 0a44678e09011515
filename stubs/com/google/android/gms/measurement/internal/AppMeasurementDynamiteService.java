package com.google.android.gms.measurement.internal;

import androidx.appcompat.widget.o_2;

import app.bridge.ResponseChannel;

/**
 * Stand-in for the measurement SDK's dynamite service: its host n, whose parts TaskRunnable calls by
 * these names. It keeps what it is handed.
 */
public class AppMeasurementDynamiteService {
    /** The measurement host: t() the event part, z() the bridge part, d() the app's instance id. */
    public static class Host {
        public final String appInstanceId;
        public o_2 interceptor;

        public Host(String appInstanceId) {
            this.appInstanceId = appInstanceId;
        }

        public Host t() {
            return this;
        }

        public Host z() {
            return this;
        }

        public String d() {
            return appInstanceId;
        }

        public void w(o_2 interceptor) {
            this.interceptor = interceptor;
        }

        public void C(ResponseChannel channel, Object value) {
            channel.send(value);
        }
    }

    public final Host n;

    public AppMeasurementDynamiteService(Host n) {
        this.n = n;
    }
}
