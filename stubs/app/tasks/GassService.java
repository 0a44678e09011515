package app.tasks;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Play services signal service, which can't be had here. Call 3 reads a
 * GassRequest and answers a GassResponse whose payload names the request's packages and version.
 */
public class GassService {
    public Parcel obtainParcel() {
        return Parcel.obtain();
    }

    public Parcel transact(int code, Parcel data) {
        if (code != 3) {
            throw new IllegalArgumentException("unknown call " + code);
        }
        GassRequest request = (GassRequest) ParcelCodec.read(data, GassRequest.CREATOR);
        data.recycle();
        String signal = request.packageName + "/" + request.clientPackage + "/" + request.version;
        Parcel reply = Parcel.obtain();
        ParcelCodec.write(reply, new GassResponse(1, signal.getBytes(StandardCharsets.UTF_8), 0));
        return reply;
    }
}
