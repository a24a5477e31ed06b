package com.obvefen.api.mmc.data;

import com.obvefen.b.JSONData;

/**
 * Reward info class
 */
public class Reward {
    /**
     * Holds one reward read from a key/value object. All fields are read-only after construction.
     */
    private String id;
    private String name;
    private int pointValue;
    private String imageURL;
    private String type;
    private String validUntil;
    private String url;
    private String tier;

    /* Private strings for keys in the reward object */
    /* id */
    private static final String REWARD_ID = "id";
    /* name */
    private static final String REWARD_NAME = "name";
    /* points */
    private static final String REWARD_POINTS = "points";
    /* image url */
    private static final String REWARD_IMAGE_URL = "image";
    /* type */
    private static final String REWARD_TYPE = "type";
    /* expiry date */
    private static final String REWARD_EXPIRES_AT = "expires_at";
    /* url */
    private static final String REWARD_URL = "url";
    /* tier */
    private static final String REWARD_TIER = "tier";

    /**
     * A null object leaves every string field null and pointValue at 0.
     */
    public Reward(JSONData rewardObject) {
        if (rewardObject != null) {
            this.id = rewardObject.getString(REWARD_ID);
            this.name = rewardObject.getString(REWARD_NAME);
            // points is the only field read as a number, and the rest are strings.
            this.pointValue = rewardObject.getInt(REWARD_POINTS);
            // Several keys differ from the field names: the image URL comes from "image" and
            // validUntil comes from "expires_at".
            this.imageURL = rewardObject.getString(REWARD_IMAGE_URL);
            this.type = rewardObject.getString(REWARD_TYPE);
            this.validUntil = rewardObject.getString(REWARD_EXPIRES_AT);
            this.url = rewardObject.getString(REWARD_URL);
            this.tier = rewardObject.getString(REWARD_TIER);
        }
    }

    /**
     * get id of the reward
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * get name of the reward
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * get points that's earned from the reward
     *
     * @return point value
     */
    public int getPointValue() {
        return pointValue;
    }

    /**
     * get image url of the reward
     *
     * @return image url
     */
    public String getImageURL() {
        return imageURL;
    }

    /**
     * get type of the reward
     *
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * get valid until time of the reward
     *
     * @return valid until time
     */
    public String getValidUntil() {
        return validUntil;
    }

    /**
     * get url of the reward
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * get tier name of the reward
     *
     * @return tier name
     */
    public String getTier() {
        return tier;
    }
}
