package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's signal request: the client's version and package names.
 */
public class GassRequest implements Parcelable {
    public final int version;
    public final String packageName;
    public final String clientPackage;

    public GassRequest(int version, String packageName, String clientPackage) {
        this.version = version;
        this.packageName = packageName;
        this.clientPackage = clientPackage;
    }

    public static final Creator<GassRequest> CREATOR = new Creator<GassRequest>() {
        @Override
        public GassRequest createFromParcel(Parcel in) {
            return new GassRequest(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public GassRequest[] newArray(int size) {
            return new GassRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        out.writeString(packageName);
        out.writeString(clientPackage);
    }
}
