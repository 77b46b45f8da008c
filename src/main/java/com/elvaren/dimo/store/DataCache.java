/*
 * Holds one process-wide map from string keys to any objects, created on the first getInstance
 * call and shared by every caller after that.
 */
package com.elvaren.dimo.store;

import java.util.HashMap;
import java.util.Map;

public class DataCache {

    private static DataCache instance;

    private DataCache() {
        values = new HashMap<String, Object>();
    }

    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }


    private Map values;

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object get(String key){
        return values.get(key);
    }

    public void put(String key, Object value){
        values.put(key, value);
    }

    public void remove(String key){
        values.remove(key);
    }
}
