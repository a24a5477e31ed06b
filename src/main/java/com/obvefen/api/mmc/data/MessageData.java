package com.obvefen.api.mmc.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvefen.b.JSONData;
import com.obvefen.core.Session;

import org.json.JSONObject;

/**
 * base class for the message data of all types
 */
public abstract class MessageData implements Parcelable {
    /**
     * key string for message data
     */
    public static final String OBVEFEN_MESSAGE_DATA_KEY = "com.obvefen.messagedata";

    /**
     * Action of the message is clicked
     */
    public static final String TRACKING_EVENT_CLICK = "click";
    /**
     * Message is seen
     */
    public static final String TRACKING_EVENT_SEEN = "seen";
    /**
     * Message is presented
     */
    public static final String TRACKING_EVENT_PRESENT = "present";

    /**
     * Enumeration types of message action types
     */
    public enum MessageActionType {
        /**
         * Launches an app via deep linking protocol
         */
        DEEP_LINK,
        /**
         * Presents a full screen action
         */
        FULL_SCREEN,
        /**
         * Opens an external link
         */
        EXTERNAL_LINK
    }

    /**
     * The base class only holds the fields. Subclasses fill them, and anything a subclass does not
     * set stays null.
     */
    protected String id;
    protected String type;
    protected String name;
    /**
     * NotificationMessageData parcels this value by its enum ordinal. Reordering or inserting
     * MessageActionType constants changes what already written parcels decode to.
     */
    protected MessageActionType actionType;
    /* Default Action of the message */
    protected String action;
    /* Secondary Action of the message */
    protected String action1;
    protected String iconURL;
    protected String imageURL;
    protected String actionURL;
    protected String header;
    protected String subheader;
    protected String description;
    protected String[] trackingURLs;
    protected JSONData data;
    protected JSONData payloads;
    protected String startTime;
    protected String endTime;

    /* key strings for MessageData */
    /* id */
    protected static final String MESSAGE_ID = "id";
    /* campaign ID */
    protected static final String MESSAGE_CAMPAIGN_ID = "campaign_id";
    /* header */
    protected static final String MESSAGE_HEADER = "header";
    /* subheader */
    protected static final String MESSAGE_SUBHEADER = "subheader";
    /* description */
    protected static final String MESSAGE_DESCRIPTION = "description";
    /* template */
    protected static final String MESSAGE_TEMPLATE = "template";
    /* message */
    protected static final String MESSAGE_MESSAGE = "message";
    /* tracking urls */
    protected static final String MESSAGE_TRACKING_URLS = "tracking_urls";
    /* icon url */
    protected static final String MESSAGE_ICON_URL = "icon_url";
    /* image url */
    protected static final String MESSAGE_IMAGE_URL = "image_url";
    /* type */
    protected static final String MESSAGE_TYPE = "type";
    /* action type */
    protected static final String MESSAGE_ACTION_TYPE = "action_type";
    /* action url */
    protected static final String MESSAGE_ACTION_URL = "url";
    /* data */
    protected static final String MESSAGE_DATA = "data";
    /* action */
    protected static final String MESSAGE_ACTION = "action";
    /* payloads */
    protected static final String MESSAGE_PAYLOADS = "event_meta_data";
    /* start time */
    protected static final String MESSAGE_START_DATE = "start_date";
    /* end time */
    protected static final String MESSAGE_END_DATE = "end_date";

    /* push message key strings */
    /* title */
    protected static final String PUSH_MESSAGE_TITLE = "title";
    /* body */
    protected static final String PUSH_MESSAGE_BODY = "body";
    /* action 1 (secondary action) */
    protected static final String PUSH_ACTION1 = "action1";
    /* tapped push open tracking urls */
    protected static final String PUSH_TAPPED_TRACKING_URLS = "push_open_tracking_urls";
    /* push in-app tracking urls */
    protected static final String PUSH_IN_APP_TRACKING_URLS = "push_in_app_tracking_urls";
    /* push received tracking urls */
    protected static final String PUSH_RECEIVED_TRACKING_URLS = "push_received_tracking_urls";

    /**
     * Neither base constructor reads its argument. Each subclass reads the keys it needs itself.
     */
    public MessageData(JSONData messageObject) {
    }

    public MessageData(Bundle messageBundle) {
    }

    /**
     * get id of the message
     *
     * @return id
     */
    public String getID() {
        return id;
    }

    /**
     * get type of the message
     *
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * get name of the message
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * get action for the push message
     *
     * @return action
     */
    public String getAction() {
        return action;
    }

    /**
     * get action1 for the push message
     *
     * @return action1
     */
    public String getAction1() {
        return action1;
    }

    /**
     * get header
     *
     * @return header
     */
    public String getHeader() {
        return header;
    }

    /**
     * get subheader
     *
     * @return subheader
     */
    public String getSubHeader() {
        return subheader;
    }

    /**
     * get description of the message
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * get icon url
     *
     * @return icon url
     */
    public String getIconURL() {
        return iconURL;
    }

    /**
     * get image url
     *
     * @return image url
     */
    public String getImageURL() {
        return imageURL;
    }

    /**
     * get action type
     *
     * @return type
     */
    public MessageActionType getActionType() {
        return actionType;
    }

    /**
     * get action url
     *
     * @return action url
     */
    public String getActionURL() {
        return actionURL;
    }

    /**
     * get data of the message
     *
     * @return JSONObject of data
     */
    public JSONObject getData() {
        // The data object is converted on every call. The result is null when the message had no
        // data object.
        return data != null ? data.toJSONObject() : null;
    }

    /**
     * get message payload object of the message
     *
     * @return message meta payloads
     */
    public JSONData getPayloads() {
        return payloads;
    }

    /**
     * get start time of the message
     *
     * @return start time
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * get end time of the message
     *
     * @return end time
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Null, unknown strings and "open_ad" all map to FULL_SCREEN, so this method never returns
     * null.
     */
    protected MessageActionType convertStringToActionType(String type) {
        if (type != null) {
            switch (type) {
                case "external_link":
                    return MessageActionType.EXTERNAL_LINK;
                case "deep_link":
                    return MessageActionType.DEEP_LINK;
                case "open_ad":
                    return MessageActionType.FULL_SCREEN;
                default:
                    return MessageActionType.FULL_SCREEN;
            }
        } else {
            // default case
            return MessageActionType.FULL_SCREEN;
        }
    }

    /**
     * get tracking URLS of the message
     *
     * @return tracking url strings
     */
    public String[] getTrackingURLs() {
        return trackingURLs;
    }

    /**
     * notify the system get tapped by end-user
     */
    public void notifyTapped() {
        // Each notify call logs one action with a count of 1 against this message's id, and passes
        // a null id through as it is.
        Session.getInstance().logAction(TRACKING_EVENT_CLICK, 1, id);
    }

    /**
     * notify the system get seen by end-user
     */
    public void notifySeen() {
        Session.getInstance().logAction(TRACKING_EVENT_SEEN, 1, id);
    }

    /**
     * notify the system get presented to end-user
     */
    public void notifyPresented() {
        Session.getInstance().logAction(TRACKING_EVENT_PRESENT, 1, id);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * The base class reads nothing, so a subclass's reads start at the first value it wrote.
     */
    protected MessageData(Parcel in) {
    }
}
