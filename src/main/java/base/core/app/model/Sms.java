/*
 * Holds one wish's message, set by Gson through the no-arg constructor and carried across Intents
 * as a single parceled string.
 */
package base.core.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wish of the content server: its message.
 */
public class Sms implements Parcelable {

    private String message;

    public Sms() {
    }

    protected Sms(Parcel in) {
        // Must mirror writeToParcel, which writes only the message; a null message round-trips as
        // null.
        message = in.readString();
    }

    public static final Creator<Sms> CREATOR = new Creator<Sms>() {
        @Override
        public Sms createFromParcel(Parcel in) {
            return new Sms(in);
        }

        @Override
        public Sms[] newArray(int size) {
            return new Sms[size];
        }
    };

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }
}
