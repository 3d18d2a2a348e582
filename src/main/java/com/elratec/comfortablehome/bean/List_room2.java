/*
 * Holds a room name and a selection flag and implements Android's Parcelable, so writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.elratec.comfortablehome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class List_room2 implements Parcelable {
    private String room_name;
    private boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    protected List_room2(Parcel in) {
        room_name = in.readString();
        // The boolean is stored as one byte: true is written as 1 and read back as 1 != 0, which
        // is true, while false round-trips through 0.
        isChoose = in.readByte() != 0;
    }

    /**
     * Public no-argument constructor for creating instances outside unparceling. Fields start as
     * null and false.
     */
    public List_room2() {
    }

    public static final Creator<List_room2> CREATOR = new Creator<List_room2>() {
        @Override
        public List_room2 createFromParcel(Parcel in) {
            return new List_room2(in);
        }

        @Override
        public List_room2[] newArray(int size) {
            return new List_room2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(room_name);
        parcel.writeByte((byte) (isChoose ? 1 : 0));
    }
}
