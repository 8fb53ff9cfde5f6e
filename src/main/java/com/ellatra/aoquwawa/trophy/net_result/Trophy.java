/*
 * Holds one item record that Gson fills from server JSON and that Android can pass between screens
 * as a Parcelable. The annotated fields map JSON keys. ischeck, checknum, type and good_type have
 * no annotation, so Gson would use their field names as keys. writeToParcel and the Parcel
 * constructor must write and read in exactly the same order, with change_score before sum in both,
 * or values land in the wrong fields. Of the unannotated fields only ischeck and good_type cross a
 * Parcel, so checknum and type come back as 0.
 */
package com.ellatra.aoquwawa.trophy.net_result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Trophy implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("good_id")
    private String good_id;
    @SerializedName("total")
    private int total;
    @SerializedName("change_num")
    private int change_num;
    @SerializedName("name")
    private String name;
    @SerializedName("img")
    private String img;
    @SerializedName("change_coins")
    private int change_coins;
    @SerializedName("sum")
    private String sum;
    @SerializedName("change_score")
    private int change_score;
    /**
     * Selection flag changed through setIscheck; the public constructor does not set it, so it
     * starts false.
     */
    private boolean ischeck;
    private int checknum;

    private int type;

    private int good_type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChecknum() {
        return checknum;
    }

    public void setChecknum(int checknum) {
        this.checknum = checknum;
    }

    /**
     * Leaves ischeck, checknum and type at their defaults of false, 0 and 0.
     */
    public Trophy(String id, String user_id, String good_id, int total, int change_num, String name, String img, int change_coins, String sum, int change_score, int good_type) {
        this.id = id;
        this.user_id = user_id;
        this.good_id = good_id;
        this.total = total;
        this.change_num = change_num;
        this.name = name;
        this.img = img;
        this.change_coins = change_coins;
        this.sum = sum;
        this.change_score = change_score;
        this.good_type = good_type;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; ischeck comes back from one byte,
     * where any nonzero value means true.
     */
    protected Trophy(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        good_id = in.readString();
        total = in.readInt();
        change_num = in.readInt();
        name = in.readString();
        img = in.readString();
        change_coins = in.readInt();
        change_score = in.readInt();
        sum = in.readString();
        ischeck = in.readByte() != 0;
        good_type = in.readInt();
    }

    /**
     * Used by Android to rebuild instances, for example when ShipmentsActivity reads the data_ss
     * list from its Intent.
     */
    public static final Creator<Trophy> CREATOR = new Creator<Trophy>() {
        @Override
        public Trophy createFromParcel(Parcel in) {
            return new Trophy(in);
        }

        @Override
        public Trophy[] newArray(int size) {
            return new Trophy[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getGood_id() {
        return good_id;
    }

    public int getTotal() {
        return total;
    }

    public int getChange_num() {
        return change_num;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getChange_coins() {
        return change_coins;
    }

    public int getChange_score() {
        return change_score;
    }

    public String getSum() {
        return sum;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public int getGood_type() {
        return good_type;
    }

    public void setGood_type(int good_type) {
        this.good_type = good_type;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(good_id);
        dest.writeInt(total);
        dest.writeInt(change_num);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeInt(change_coins);
        dest.writeInt(change_score);
        dest.writeString(sum);
        // The boolean is stored as a byte, 1 for true and 0 for false, which the Parcel
        // constructor turns back with a nonzero test.
        dest.writeByte((byte) (ischeck ? 1 : 0));
        dest.writeInt(good_type);
    }
}
