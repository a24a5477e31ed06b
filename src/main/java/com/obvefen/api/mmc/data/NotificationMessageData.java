package com.obvefen.api.mmc.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvefen.b.JSONData;
import com.obvefen.core.Session;

/**
 * Notification message data class
 */
public class NotificationMessageData extends MessageData implements Parcelable {
    /**
     * Constructor
     *
     * @param messageObject message object
     */
    public NotificationMessageData(JSONData messageObject) {
        // Only id, action type and action URL are read here. This constructor requires an object
        // under "data", because it reads that object's fields directly.
        super(messageObject);
        this.id = messageObject.getString(MESSAGE_ID);
        JSONData data = messageObject.getObject(MESSAGE_DATA);
        this.actionType = convertStringToActionType(data.getString(MESSAGE_TYPE));
        this.actionURL = data.getString(MESSAGE_ACTION_URL);
    }

    /**
     * Constructor
     *
     * @param messageObject message object
     * @param context       application context
     */
    public NotificationMessageData(Bundle messageObject, Context context) {
        // Builds the message from a push bundle. When the app is not in the background, the in-app
        // tracking list is kept and passed to sendTrackingURLs at once. Otherwise the tapped list is
        // kept without that call.
        super(messageObject);
        this.header = messageObject.getString(PUSH_MESSAGE_TITLE);
        this.subheader = messageObject.getString(MESSAGE_SUBHEADER);
        this.description = messageObject.getString(PUSH_MESSAGE_BODY);
        this.action = messageObject.getString(MESSAGE_ACTION);
        this.action1 = messageObject.getString(PUSH_ACTION1);
        this.actionType = convertStringToActionType(messageObject.getString(MESSAGE_ACTION_TYPE));
        this.actionURL = messageObject.getString(MESSAGE_ACTION_URL);
        this.iconURL = messageObject.getString(MESSAGE_ICON_URL);
        this.imageURL = messageObject.getString(MESSAGE_IMAGE_URL);
        if (!Session.getInstance().isInBackground()) {
            createTrackingURLs(messageObject.getString(PUSH_IN_APP_TRACKING_URLS));
            Session.getInstance().sendTrackingURLs(trackingURLs);
        } else {
            createTrackingURLs(messageObject.getString(PUSH_TAPPED_TRACKING_URLS));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, and -1 stands for a null
        // action type. subheader, type, icon and image URLs and data are not written, so they come
        // back null after unparceling.
        int tmpActionType = this.actionType == null ? -1 : this.actionType.ordinal();
        dest.writeInt(tmpActionType);
        dest.writeString(this.action);
        dest.writeString(this.action1);
        dest.writeString(this.actionURL);
        dest.writeString(this.id);
        dest.writeString(this.header);
        dest.writeString(this.description);
        dest.writeStringArray(this.trackingURLs);
    }

    /**
     * Constructor
     * @param in data body
     */
    protected NotificationMessageData(Parcel in) {
        super(in);
        int tmpActionType = in.readInt();
        // This indexes values() by ordinal, so it depends on the enum order at write time.
        this.actionType = tmpActionType == -1 ? null : MessageActionType.values()[tmpActionType];
        this.action = in.readString();
        this.action1 = in.readString();
        this.actionURL = in.readString();
        this.id = in.readString();
        this.header = in.readString();
        this.description = in.readString();
        this.trackingURLs = in.createStringArray();
        // Every re-creation from a parcel hands the tracking URLs to sendTrackingURLs again.
        Session.getInstance().sendTrackingURLs(this.trackingURLs);
    }

    public static final Creator<NotificationMessageData> CREATOR = new Creator<NotificationMessageData>() {
        @Override
        public NotificationMessageData createFromParcel(Parcel source) {
            return new NotificationMessageData(source);
        }

        @Override
        public NotificationMessageData[] newArray(int size) {
            return new NotificationMessageData[size];
        }
    };

    /*
    * Create tracking URLs list, in the format of: key: ["url1", "url2", ...,] */
    private void createTrackingURLs(String payload) {
        // Takes the text between the first "[" and the last "]", removes all double quotes and
        // backslashes, then splits on commas. For example, key: ["a","b"] gives {a, b}. "[]" gives
        // one empty string, and spaces after commas are kept. Null, empty or bracketless input
        // leaves trackingURLs unchanged.
        if (payload == null || payload.isEmpty()) {
            return;
        }
        int start = payload.indexOf("[");
        int end = payload.lastIndexOf("]");
        if (start == -1 || end == -1) {
            return;
        }
        String trackingURLsString = payload.substring(start + 1, end).replace("\"", "").replace("\\", "");
        trackingURLs = trackingURLsString.split(",");
    }
}
