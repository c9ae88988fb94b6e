/*
 * Parcelable bag of share parameters that ShareLauncher reads to build each platform request and
 * that travels to WeiboShareActivity inside an intent. shareType picks the platform and mediaType
 * the content kind; the strings and the optional Bitmap feed the requests. transaction, phone and
 * secondaryText have no setters, so they get values only through the Parcel constructor.
 */
package com.veltetro.brainstorm.app.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ThirdShareInfo implements Parcelable {

    private int shareType;
    private int mediaType;

    private String title;
    private String summary;
    private String targetUrl;
    private String imageUrl;
    private String secondaryText;
    private String transaction;
    private String phone;
    private Bitmap bitmap;

    public ThirdShareInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from declaration
     * order (secondaryText before targetUrl, bitmap before transaction); changing one side alone
     * shifts every later field.
     */
    protected ThirdShareInfo(Parcel in) {
        shareType = in.readInt();
        mediaType = in.readInt();
        title = in.readString();
        summary = in.readString();
        secondaryText = in.readString();
        targetUrl = in.readString();
        imageUrl = in.readString();
        // Read with Bitmap's class loader; a null bitmap written by writeToParcel comes back null.
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        transaction = in.readString();
        phone = in.readString();
    }

    /**
     * getParcelableExtra in WeiboShareActivity rebuilds the object through this creator.
     */
    public static final Creator<ThirdShareInfo> CREATOR = new Creator<ThirdShareInfo>() {
        @Override
        public ThirdShareInfo createFromParcel(Parcel in) {
            return new ThirdShareInfo(in);
        }

        @Override
        public ThirdShareInfo[] newArray(int size) {
            return new ThirdShareInfo[size];
        }
    };

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTransaction() {
        return transaction;
    }
    public String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shareType);
        dest.writeInt(mediaType);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(secondaryText);
        dest.writeString(targetUrl);
        dest.writeString(imageUrl);
        // The bitmap's pixels are written into the parcel itself, so a large Bitmap enlarges the
        // intent that carries it.
        dest.writeParcelable(bitmap, flags);
        dest.writeString(transaction);
        dest.writeString(phone);
    }
}
