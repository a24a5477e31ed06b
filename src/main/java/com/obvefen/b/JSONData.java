package com.obvefen.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;

/**
 * JSON object that the data classes read. Missing keys give null (or 0 for numbers).
 */
public class JSONData {
    private final JSONObject object;

    private JSONData(JSONObject object) {
        this.object = object;
    }

    /**
     * parse the text of a JSON object
     *
     * @param json object text
     * @return the object, or null when the text is no JSON object
     */
    public static JSONData parse(String json) {
        try {
            return new JSONData(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * get the value under the key as text
     *
     * @param key key
     * @return text, or null when the key is missing or null
     */
    public String getString(String key) {
        return object.isNull(key) ? null : object.optString(key);
    }

    /**
     * get the number under the key
     *
     * @param key key
     * @return number, or 0 when the key is missing
     */
    public int getInt(String key) {
        return object.optInt(key);
    }

    /**
     * get the object under the key
     *
     * @param key key
     * @return object, or null
     */
    public JSONData getObject(String key) {
        JSONObject child = object.optJSONObject(key);
        return child != null ? new JSONData(child) : null;
    }

    /**
     * get the array under the key
     *
     * @param key  key
     * @param type type of the items
     * @return array of the items, or null
     */
    @SuppressWarnings("unchecked")
    public <T> T[] getArray(String key, Class<T> type) {
        JSONArray array = object.optJSONArray(key);
        if (array == null) {
            return null;
        }
        T[] items = (T[]) Array.newInstance(type, array.length());
        for (int i = 0; i < items.length; i++) {
            items[i] = type.cast(array.opt(i));
        }
        return items;
    }

    /**
     * get the object as a JSONObject
     *
     * @return JSONObject
     */
    public JSONObject toJSONObject() {
        return object;
    }
}
