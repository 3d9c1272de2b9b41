/*
 * Carries one server answer, filled by Gson from the field names wallpaperList and smsList, and
 * survives an Intent as a Parcelable. A list missing from the JSON stays null, so JSON with only
 * wallpaperList, as in WallpaperActivityTest, leaves smsList null.
 */
package base.core.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One answer of the content server: the wallpapers or the wishes. Parcelable, so that the pagers
 * get it whole as an Intent extra.
 */
public class ContentResponse implements Parcelable {

    private ArrayList<Wallpaper> wallpaperList;
    private ArrayList<Sms> smsList;

    public ContentResponse() {
    }

    protected ContentResponse(Parcel in) {
        // Reads in the order writeToParcel writes: wallpapers, then wishes. A null list was
        // written as -1 and comes back null.
        wallpaperList = in.createTypedArrayList(Wallpaper.CREATOR);
        smsList = in.createTypedArrayList(Sms.CREATOR);
    }

    public static final Creator<ContentResponse> CREATOR = new Creator<ContentResponse>() {
        @Override
        public ContentResponse createFromParcel(Parcel in) {
            return new ContentResponse(in);
        }

        @Override
        public ContentResponse[] newArray(int size) {
            return new ContentResponse[size];
        }
    };

    public ArrayList<Wallpaper> getWallpaperList() {
        return wallpaperList;
    }

    public ArrayList<Sms> getSmsList() {
        return smsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(wallpaperList);
        dest.writeTypedList(smsList);
    }
}
