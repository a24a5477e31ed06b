package com.obvefen.api.mmc.data;

import android.util.Log;

import com.obvefen.api.ObveFen;
import com.obvefen.b.JSONData;
import com.obvefen.core.Session;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Receipt object class
 */
public class Receipt {
    private static final String TAG = "ObveFen.Receipt";

    /**
     * Enumeration types of receipt status types
     */
    public enum ReceiptStatusType {
        /**
         * Receipt has been approved
         */
        APPROVED,
        /**
         * Receipt processing is pending
         */
        PENDING,
        /**
         * Receipt has been rejected
         */
        REJECTED
    }

    /**
     * Tracking event for receipt clicked action
     */
    public static final String TRACKING_EVENT_RECEIPT_CLICK = "click_receipt";
    /**
     * Tracking event for receipt seen action
     */
    public static final String TRACKING_EVENT_RECEIPT_SEEN = "seen_receipt";
    /**
     * Tracking event for receipt present action
     */
    public static final String TRACKING_EVENT_RECEIPT_PRESENT = "present_receipt";

    /**
     * promotion, order and error come only from their setters. The constructor never sets them.
     */
    private String id;
    private String name;
    private String campaignID;
    private String detailsURL;
    private ReceiptStatusType status;
    private String timestamp;
    private String imageURL;
    private FeedMessageData promotion;
    private Order order;
    private String error;
    private String createdTime;
    private String updatedTime;
    private String reason;
    private JSONData payloads;

    /**
     * Constructor
     *
     * @param receiptObject the json object contains the receipt info
     */
    public Receipt(JSONData receiptObject) {
        // A null object leaves every field null, including status.
        if (receiptObject != null) {
            this.id = receiptObject.getString("id");
            this.name = receiptObject.getString("name");
            this.campaignID = receiptObject.getString("campaign_id");
            // The details URL is read from "show_url" and the image URL from "image". These keys
            // differ from the field names.
            this.detailsURL = receiptObject.getString("show_url");
            this.status = convertStringToReceiptStatusType(receiptObject.getString("state"));
            this.timestamp = receiptObject.getString("timestamp");
            this.imageURL = receiptObject.getString("image");
            this.createdTime = receiptObject.getString("created_at");
            this.updatedTime = receiptObject.getString("updated_at");
            this.reason = receiptObject.getString("reason");
            // Payloads are kept in raw form and converted to JSONObject on each getPayloads call.
            this.payloads = receiptObject.getObject("event_meta_data");
        }
    }

    /**
     * get id of the receipt
     *
     * @return id
     */
    public String getID() {
        return id;
    }

    /**
     * get name of the receipt
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * get campaign ID of the receipt
     *
     * @return campaign id
     */
    public String getCampaignID() {
        return campaignID;
    }

    /**
     * get status of the receipt
     *
     * @return status
     */
    public ReceiptStatusType getStatus() {
        return status;
    }

    /**
     * get timestamp of the receipt
     *
     * @return timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * get image url of the receipt
     *
     * @return image url
     */
    public String getImageURL() {
        return imageURL;
    }

    /**
     * get details url
     *
     * @return details url
     */
    public String getDetailsURL() {
        return detailsURL;
    }

    /**
     * get promotion object of the receipt
     *
     * @return promotion
     */
    public FeedMessageData getPromotion() {
        return promotion;
    }

    /**
     * get order object of the receipt
     *
     * @return order
     */
    public Order getOrder() {
        return order;
    }

    /**
     * get error object of the receipt
     *
     * @return error
     */
    public String getError() {
        return error;
    }

    /**
     * get created time of the receipt
     *
     * @return createdTime
     */
    public String getCreatedTime() {
        return createdTime;
    }

    /**
     * get updated time of the receipt
     *
     * @return updated time
     */
    public String getUpdatedTime() {
        return updatedTime;
    }

    /**
     * get reason of the receipt
     *
     * @return reason
     */
    public String getReason() {
        return reason;
    }

    /**
     * get meta payloads of the receipt
     *
     * @return JSONObject that stores payloads
     */
    public JSONObject getPayloads() {
        return payloads != null ? payloads.toJSONObject() : null;
    }

    /**
     * set promotion object
     *
     * @param promotion promotion object
     */
    public void setPromotion(FeedMessageData promotion) {
        this.promotion = promotion;
    }

    /**
     * set order object
     *
     * @param order order object
     */
    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * set error object
     *
     * @param error error object
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * Each status has two server spellings: approved/valid, pending/new and invalid/rejected.
     * Anything else, including null, becomes PENDING rather than failing.
     */
    protected ReceiptStatusType convertStringToReceiptStatusType(String status) {
        if (status != null) {
            switch (status) {
                case "approved":
                case "valid":
                    return ReceiptStatusType.APPROVED;
                case "pending":
                case "new":
                    return ReceiptStatusType.PENDING;
                case "invalid":
                case "rejected":
                    return ReceiptStatusType.REJECTED;
                default:
                    // The isLoggable check skips building the formatted message when ERROR logging
                    // is off for this tag.
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        // Locale.US keeps the message format independent of the device locale.
                        Log.e(TAG, String.format(Locale.US, "Invalid receipt status: %s! Set to PENDING.", status));
                    }
                    return ReceiptStatusType.PENDING;
            }
        } else {
            // default case
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "Receipt status is null! Set to PENDING.");
            }
            return ReceiptStatusType.PENDING;
        }
    }

    /**
     * present the detail landing page of the receipt
     *
     * @return success or not
     */
    public boolean presentDetailsPage() {
        // With a null or empty details URL, nothing is presented and no session call is made, and
        // false is returned.
        if (detailsURL == null || detailsURL.isEmpty()) {
            return false;
        }
        if (campaignID != null) {
            // The campaign id goes to setCampaignID before the portal opens, and only when it is
            // present.
            Session.getInstance().setCampaignID(campaignID);
        }
        return ObveFen.getInstance().presentActivity(ObveFen.ActivityType.PORTAL, detailsURL);
    }

    /**
     * Notify the system that the user has tapped on the receipt
     */
    public void notifyTapped() {
        // Receipts use their own event names, separate from the message events, with a count of 1
        // and this receipt's id.
        Session.getInstance().logAction(Receipt.TRACKING_EVENT_RECEIPT_CLICK, 1, this.id);
    }

    /**
     * Notify the system that the user has seen the receipt
     */
    public void notifySeen() {
        Session.getInstance().logAction(Receipt.TRACKING_EVENT_RECEIPT_SEEN, 1, this.id);
    }

    /**
     * Notify the system that the user has been presented with the receipt
     */
    public void notifyPresented() {
        Session.getInstance().logAction(Receipt.TRACKING_EVENT_RECEIPT_PRESENT, 1, this.id);
    }
}
