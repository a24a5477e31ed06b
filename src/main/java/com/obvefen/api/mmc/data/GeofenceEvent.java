package com.obvefen.api.mmc.data;

import com.obvefen.b.JSONData;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each of the geofencing event item
 */
public class GeofenceEvent {
    /**
     * Each event gets a fresh random id, so two events built from the same data never share an ID.
     */
    private String id;
    private String type;
    private double latitude;
    private double longitude;
    private double radius;
    private int entering;
    private int delay;
    private float distance;
    private JSONData metaData;

    /**
     * Constructor
     *
     * @param type    geofence event type
     * @param data    event data
     * @param dist    the current distance of device to this geofence
     */
    public GeofenceEvent(String type, JSONArray data, float dist) {
        this.id = UUID.randomUUID().toString();
        this.type = type;
        // The array is positional: latitude, longitude, radius, entering flag, delay, then a
        // metadata object. optDouble gives NaN and optInt gives 0 for missing or non-numeric
        // slots, so a short array yields NaN coordinates instead of an exception.
        this.latitude = data.optDouble(0);
        this.longitude = data.optDouble(1);
        this.radius = data.optDouble(2);
        this.entering = data.optInt(3);
        this.delay = data.optInt(4);
        // The metadata object at index 5 is turned back into text and parsed again through
        // JSONData.parse; without one there is no metadata.
        JSONObject meta = data.optJSONObject(5);
        this.metaData = meta != null ? JSONData.parse(meta.toString()) : null;
        this.distance = dist;
    }

    /**
     * Get a UUID string of the event
     * @return uuid of the event
     */
    public String getID() {
        return id;
    }

    /**
     * Get the type of the event
     * @return type string
     */
    public String getType() {
        return type;
    }

    /**
     * Get the latitude of the geofence of the event
     * @return latitude coordinate of the geofence
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Get the longitude of the geofence of the event
     * @return longitude coordinate of the geofence
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Get the radius of the geofence of the event
     * @return radius of the geofence
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Get the entering flag of the event.  This indicates the device is either entering or exiting the geofence
     * @return device entering flag
     */
    public int getEntering() {
        return entering;
    }

    /**
     * Get the delay time of the event
     * @return delay time
     */
    public int getDelay() {
        return delay;
    }

    /**
     * Get the extra meta data of the event
     * @return meta data
     */
    public JSONData getMetaData() {
        return metaData;
    }

    /**
     * Get the distance of the device to the geofence
     * @return distance
     */
    public float getDistance() {
        return distance;
    }
}
