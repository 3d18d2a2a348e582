/*
 * Describes one building record through its string fields and a list of List_room entries, and
 * implements Android's Parcelable so it can be passed between components. writeToParcel writes the
 * nine string fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. CREATOR is the entry point Android uses to rebuild instances. Setters and getters store
 * and return values unchanged.
 */
package com.elratec.comfortablehome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HouseBean implements Parcelable {
    private String build_id;
    private String build_name;
    private String emq_subject;
    private String emq_subject_publish;
    private String emq_username;
    private String contract_no;
    private String address;
    private String is_warranty;
    private String owner_name;
    /**
     * list_room is reached only through its accessors. The list reference is stored as given, so
     * later changes to the caller's list show up through getList_room.
     */
    private List<List_room> list_room;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so swapping two reads would silently put one field's value into another.
     */
    protected HouseBean(Parcel in) {
        build_id = in.readString();
        build_name = in.readString();
        emq_subject = in.readString();
        emq_subject_publish = in.readString();
        emq_username = in.readString();
        contract_no = in.readString();
        address = in.readString();
        is_warranty = in.readString();
        owner_name = in.readString();
    }
    /**
     * Android looks up this public static CREATOR field by name when unparceling. newArray lets
     * Android size typed arrays.
     */
    public static final Creator<HouseBean> CREATOR = new Creator<HouseBean>() {
        @Override
        public HouseBean createFromParcel(Parcel in) {
            return new HouseBean(in);
        }

        @Override
        public HouseBean[] newArray(int size) {
            return new HouseBean[size];
        }
    };

    public void setBuild_id(String build_id) {
        this.build_id = build_id;
    }

    public String getBuild_id() {
        return build_id;
    }

    public void setBuild_name(String build_name) {
        this.build_name = build_name;
    }

    public String getBuild_name() {
        return build_name;
    }

    public void setEmq_subject(String emq_subject) {
        this.emq_subject = emq_subject;
    }

    public String getEmq_subject() {
        return emq_subject;
    }

    public String getEmq_subject_publish() {
        return emq_subject_publish;
    }

    public void setEmq_subject_publish(String emq_subject_publish) {
        this.emq_subject_publish = emq_subject_publish;
    }

    public void setEmq_username(String emq_username) {
        this.emq_username = emq_username;
    }

    public String getEmq_username() {
        return emq_username;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    public String getContract_no() {
        return contract_no;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setIs_warranty(String is_warranty) {
        this.is_warranty = is_warranty;
    }

    public String getIs_warranty() {
        return is_warranty;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setList_room(List<List_room> list_room) {
        this.list_room = list_room;
    }

    public List<List_room> getList_room() {
        return list_room;
    }

    /**
     * Returns 0 because no special objects, such as file descriptors, are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(build_id);
        parcel.writeString(build_name);
        parcel.writeString(emq_subject);
        parcel.writeString(emq_subject_publish);
        parcel.writeString(emq_username);
        parcel.writeString(contract_no);
        parcel.writeString(address);
        parcel.writeString(is_warranty);
        parcel.writeString(owner_name);
    }
}
