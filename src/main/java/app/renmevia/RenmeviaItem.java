/*
 * Holds one list entry: the Arabic text, its translation, an optional note, how many times it is
 * to be repeated and how many times it has been counted so far. It can be passed through a Parcel.
 */
package app.renmevia;

import android.os.Parcel;
import android.os.Parcelable;

public class RenmeviaItem implements Parcelable {
    /**
     * Raised by the adapter's tap handler; it is not part of the parcel.
     */
    int count = 0;
    String arabic;
    String translation;
    String note;
    int repeatTotal;


    public RenmeviaItem() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; count is not read, so a
     * rebuilt item starts at 0.
     */
    protected RenmeviaItem(Parcel in) {
        arabic = in.readString();
        translation = in.readString();
        note = in.readString();
        repeatTotal = in.readInt();
    }

    public static final Creator<RenmeviaItem> CREATOR = new Creator<RenmeviaItem>() {
        @Override
        public RenmeviaItem createFromParcel(Parcel in) {
            return new RenmeviaItem(in);
        }

        @Override
        public RenmeviaItem[] newArray(int size) {
            return new RenmeviaItem[size];
        }
    };

    public String getArabic() {
        return arabic;
    }

    public int getRepeatTotal() {
        return repeatTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCount() {
        return count;
    }

    public String getNote() {
        return note;
    }

    public String getTranslation() {
        return translation;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public void setRepeatTotal(int repeat_total) {
        this.repeatTotal = repeat_total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    /**
     * The write order must match the Parcel constructor, so a new field has to go in at the same
     * place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(arabic);
        dest.writeString(translation);
        dest.writeString(note);
        dest.writeInt(repeatTotal);
    }

}
