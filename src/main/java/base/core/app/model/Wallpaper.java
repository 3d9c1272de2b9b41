/*
 * Holds one wallpaper's image URL, filled by Gson from the JSON key imageUrl through the no-arg
 * constructor, and parceled as that one string so whole lists can travel in an Intent.
 */
package base.core.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallpaper of the content server: the URL of its image.
 */
public class Wallpaper implements Parcelable {

    private String imageUrl;

    public Wallpaper() {
    }

    protected Wallpaper(Parcel in) {
        // Reads the single string writeToParcel writes; a null URL stays null.
        imageUrl = in.readString();
    }

    public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel in) {
            return new Wallpaper(in);
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
    }
}
