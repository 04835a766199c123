package com.test.firemsg.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song: its raw resource id, title and tile speed, with the best score, stars and favourite
 * flag the lists read from preferences. The lists create it as an anonymous subclass, so CREATOR
 * always gives back a plain Music.
 */
public class Music implements Parcelable {

    public int id;
    public String title;
    public float speed;
    public int best;
    public int stars;
    public String fave;

    public Music() {
    }

    protected Music(Parcel in) {
        id = in.readInt();
        title = in.readString();
        speed = in.readFloat();
        best = in.readInt();
        stars = in.readInt();
        fave = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeFloat(speed);
        dest.writeInt(best);
        dest.writeInt(stars);
        dest.writeString(fave);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
