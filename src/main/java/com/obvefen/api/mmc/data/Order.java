package com.obvefen.api.mmc.data;

import com.obvefen.b.JSONData;
import com.obvefen.core.Session;

import org.json.JSONObject;

/**
 * Order object class
 */
public class Order {
    /**
     * Enumeration types of order status types
     */
    public enum OrderStatus {
        /**
         * Ready to be redeemed
         */
        AVAILABLE,
        /**
         * Completed redemption, but still pending reconciliation by system
         */
        REDEEMED,
        /**
         * Completed redemption, and has been reconciled by system
         */
        RECONCILED,
        /**
         * The order has been rejected by system
         */
        REJECTED,
        /**
         * The order has not been completed yet
         */
        PENDING,
        /**
         * There is an error during the redemption process
         */
        REDEMPTION_ERROR,
        /**
         * The order is expired and can no longer be redeemed
         */
        EXPIRED
    }

    /**
     * The constructor never sets receipt or error. receipt is set only through setReceipt.
     */
    private String id;
    private String campaignID;
    private String type;
    private String header;
    private String subheader;
    private String description;
    private String iconURL;
    private String imageURL;
    private Order.OrderStatus status;
    private String timestamp;
    private String createdTime;
    private String updatedTime;
    private String validUntil;
    private String legal;
    private JSONObject data;
    private Receipt receipt;
    private String error;

    /**
     * Construtor
     *
     * @param orderObject order object
     */
    public Order(JSONData orderObject) {
        // A null object leaves every field null, including status, which then stays null rather
        // than PENDING.
        if (orderObject != null) {
            this.id = orderObject.getString("id");
            this.campaignID = orderObject.getString("campaign_id");
            this.type = orderObject.getString("type");
            this.header = orderObject.getString("header");
            this.subheader = orderObject.getString("subheader");
            this.description = orderObject.getString("description");
            this.iconURL = orderObject.getString("icon_url");
            this.imageURL = orderObject.getString("image_url");
            // The server's "state" text is mapped to OrderStatus.
            this.status = convertStringToOrderStatusType(orderObject.getString("state"));
            this.timestamp = orderObject.getString("timestamp");
            this.createdTime = orderObject.getString("created_at");
            this.updatedTime = orderObject.getString("updated_at");
            this.legal = orderObject.getString("legal");
            this.validUntil = orderObject.getString("valid_until");
            // Only a present data object is converted to a JSONObject. Otherwise data stays null.
            if (null != orderObject.getObject("data")) {
                this.data = orderObject.getObject("data").toJSONObject();
            }
        }
    }

    /**
     * get campaign ID of the order
     *
     * @return campaign id
     */
    public String getCampaignID() {
        return campaignID;
    }

    /**
     * get type of the order
     *
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * get id of the order
     *
     * @return id
     */
    public String getID() {
        return id;
    }

    /**
     * get header of the order
     *
     * @return header
     */
    public String getHeader() {
        return header;
    }

    /**
     * get subheader of the order
     *
     * @return subheader
     */
    public String getSubheader() {
        return subheader;
    }

    /**
     * get description of the order
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * get icon url
     *
     * @return url
     */
    public String getIconURL() {
        return iconURL;
    }

    /**
     * get image url of the order
     *
     * @return image url
     */
    public String getImageURL() {
        return imageURL;
    }

    /**
     * get status of the order
     *
     * @return status
     */
    public OrderStatus getStatus() {
        return status;
    }

    /**
     * get timestamp of the order
     *
     * @return timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * get created time of the order
     *
     * @return createdTime
     */
    public String getCreatedTime() {
        return createdTime;
    }

    /**
     * get updated time of the order
     *
     * @return updated time
     */
    public String getUpdatedTime() {
        return updatedTime;
    }

    /**
     * get valid until time of the order
     *
     * @return valid until time
     */
    public String getValidUntil() {
        return validUntil;
    }

    /**
     * get legal description of the order
     *
     * @return legal
     */
    public String getLegal() {
        return legal;
    }

    /**
     * get data of the order
     *
     * @return data
     */
    public JSONObject getData() {
        return data;
    }

    /**
     * get receipt object of the order
     *
     * @return receipt
     */
    public Receipt getReceipt() {
        return receipt;
    }

    /**
     * get error object of the order
     *
     * @return error
     */
    public String getError() {
        return error;
    }

    /**
     * set receipt object of the order
     *
     * @param receipt receipt object
     */
    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    /**
     * Update the order status with the new status and data object
     * @param status the new status
     * @param data the data content of the status
     * @return success or not (Do not update if status is null)
     */
    public boolean updateStatus(OrderStatus status, JSONObject data) {
        // A null status is rejected, and neither the local status nor the session is touched.
        if (status == null) {
            return false;
        } else {
            // The local status changes before updateOrder is called, so that call receives this
            // order with the new status already set.
            this.status = status;
            Session.getInstance().updateOrder(this, data);
            return true;
        }
    }

    /**
     * "used" and "redeemed" both map to REDEEMED. Unknown or null states fall back to PENDING, so
     * an unrecognised value cannot be told apart from a real pending order.
     */
    protected OrderStatus convertStringToOrderStatusType(String type) {
        if (type != null) {
            switch (type) {
                case "used":
                case "redeemed":
                    return OrderStatus.REDEEMED;
                case "reconciled":
                    return OrderStatus.RECONCILED;
                case "available":
                    return OrderStatus.AVAILABLE;
                case "expired":
                    return OrderStatus.EXPIRED;
                case "rejected":
                    return OrderStatus.REJECTED;
                case "pending":
                    return OrderStatus.PENDING;
                case "redemption_error":
                    return OrderStatus.REDEMPTION_ERROR;
                default:
                    return OrderStatus.PENDING;
            }
        } else {
            // default case
            return OrderStatus.PENDING;
        }
    }
}
