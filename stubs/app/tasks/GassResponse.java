package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's signal response: a version, the signal bytes and a status.
 */
public class GassResponse implements Parcelable {
    public final int versionCode;
    public final byte[] payload;
    public final int status;

    public GassResponse(int versionCode, byte[] payload, int status) {
        this.versionCode = versionCode;
        this.payload = payload;
        this.status = status;
    }

    public static final Creator<GassResponse> CREATOR = new Creator<GassResponse>() {
        @Override
        public GassResponse createFromParcel(Parcel in) {
            return new GassResponse(in.readInt(), in.createByteArray(), in.readInt());
        }

        @Override
        public GassResponse[] newArray(int size) {
            return new GassResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(versionCode);
        out.writeByteArray(payload);
        out.writeInt(status);
    }
}
