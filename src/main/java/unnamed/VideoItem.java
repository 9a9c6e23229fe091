/*
 * Carries one video between lists, menus and the player as a Parcelable, so it can travel in
 * Intent extras such as EXTRA_TRACK or EXTRA_VIDEOS. writeToParcel packs the twenty string fields
 * into one string array and then the two booleans as ints; the Parcel constructor reads them back
 * in that same order, so both lists must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video as the lists, menus and the player hand it to each other.
 */
public class VideoItem implements Parcelable {

    public String id;
    // Kept in MyApp's entries, which take no null value.
    public String value = "";
    public String title;
    public String name;
    public String path;
    public String type;
    public String duration;
    public String category;
    public String source;
    public String dateAdded;
    public String bucketName;
    public String bucketId;
    public String trackId;
    public String stream;
    public String resolution;
    public String publishedAt;
    public boolean favorite;
    public String channelTitle;
    public String channelId;
    public String artwork;
    public String artist;
    public boolean available;

    public VideoItem() {
    }

    protected VideoItem(Parcel in) {
        // Index i must match the i-th string written below: s[13] is stream because stream is the
        // fourteenth entry written, and a field added to only one list shifts every later value.
        String[] s = in.createStringArray();
        id = s[0]; value = s[1]; title = s[2]; name = s[3]; path = s[4]; type = s[5];
        duration = s[6]; category = s[7]; source = s[8]; dateAdded = s[9]; bucketName = s[10];
        bucketId = s[11]; trackId = s[12]; stream = s[13]; resolution = s[14]; publishedAt = s[15];
        channelTitle = s[16]; channelId = s[17]; artwork = s[18]; artist = s[19];
        // The two ints follow the array in the order favorite, then available; any nonzero value
        // reads as true.
        favorite = in.readInt() != 0;
        available = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{id, value, title, name, path, type, duration, category,
                source, dateAdded, bucketName, bucketId, trackId, stream, resolution, publishedAt,
                channelTitle, channelId, artwork, artist});
        dest.writeInt(favorite ? 1 : 0);
        dest.writeInt(available ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
