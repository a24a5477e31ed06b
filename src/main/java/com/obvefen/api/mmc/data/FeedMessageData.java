/*
 * Reads a feed message from a JSON object into the inherited MessageData fields plus its own icon
 * and image strings. The campaign id and the start and end dates are always read, but the
 * template's data, message and action parts are read only when the template type starts with
 * "internal_".
 */
package com.obvefen.api.mmc.data;

import com.obvefen.b.JSONData;

/**
 * Feed Message data class
 */
public class FeedMessageData extends MessageData {
    /* icon */
    public static final String FEED_MESSAGE_ICON = "icon";
    /* image */
    public static final String FEED_MESSAGE_IMAGE = "image";
    private String icon;
    private String image;
    /**
     * Prefix a template type must start with before its contents are read.
     */
    private static final String INTERNAL_TYPE = "internal_";

    public FeedMessageData(JSONData messageObject) {
        super(messageObject);

        this.id = messageObject.getString(MESSAGE_CAMPAIGN_ID);
        JSONData template = messageObject.getObject(MESSAGE_TEMPLATE);
        // The assignment inside the condition sets type whenever a template exists, so a type of
        // "banner" is kept even though header, data and action fields then stay null, while
        // "internal_feed" goes on to fill them.
        if (template != null && (this.type = template.getString(MESSAGE_TYPE)) != null && this.type.startsWith(INTERNAL_TYPE)) {
            this.data = template.getObject(MESSAGE_DATA);
            JSONData message = template.getObject(MESSAGE_MESSAGE);
            JSONData action = template.getObject(MESSAGE_ACTION);

            if (message != null) {
                this.header = message.getString(MESSAGE_HEADER);
                this.subheader = message.getString(MESSAGE_SUBHEADER);
                this.description = message.getString(MESSAGE_DESCRIPTION);

                this.icon = message.getString(FEED_MESSAGE_ICON);
                this.iconURL = message.getString(MESSAGE_ICON_URL);
                this.image = message.getString(FEED_MESSAGE_IMAGE);
                this.imageURL = message.getString(MESSAGE_IMAGE_URL);
            }

            if (action != null) {
                this.actionURL = action.getString(MESSAGE_ACTION_URL);
                this.trackingURLs = action.getArray(MESSAGE_TRACKING_URLS, String.class);
                this.payloads = action.getObject(MESSAGE_PAYLOADS);
                // A missing or unknown action type string becomes FULL_SCREEN through
                // convertStringToActionType.
                this.actionType = convertStringToActionType(action.getString(MESSAGE_TYPE));
            }
        }

        // Dates are read outside the template check, so they are filled even when the template is
        // missing or not internal.
        this.startTime = messageObject.getString(MESSAGE_START_DATE);
        this.endTime = messageObject.getString(MESSAGE_END_DATE);
    }

    /**
     * get icon
     *
     * @return icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * get image
     *
     * @return image
     */
    public String getImage() {
        return image;
    }
}
