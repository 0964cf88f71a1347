/*
 * Stores a record as an insertion-ordered map whose keys are lower-cased by put, putAll and get,
 * so reads and writes ignore key case. Helpers add a random UUID key, a creation timestamp and a
 * record unit.
 */
package com.dalrivex.wood.common.model;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class DataObject extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = -4604481968491434519L;

    @Override
    public Object put(String key, Object value) {
        // A null key throws NullPointerException here. containsKey and remove are not overridden
        // and match only the exact stored lower-case key.
        String lowerKey =  key.toLowerCase();
        return super.put(lowerKey, value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> m) {
        for (Map.Entry<? extends String, ? extends Object> e : m.entrySet()) {
            this.put(e.getKey(), e.getValue());
        }
    }

    @Override
    public Object get(Object key) {
        String lowerKey =  key.toString().toLowerCase();
        return super.get(lowerKey);
    }
    public void gotPK() {
        String pk = UUID.randomUUID().toString();
        this.put("id", pk);
    }
    /**
     * The argument is the key name, not the value; the value is always a new UUID.
     */
    public void gotPK(String id) {
        String pk = UUID.randomUUID().toString();
        this.put(id, pk);
    }
    public void gotCreatTime(){
        this.put("createtime", new Timestamp(System.currentTimeMillis()));
    }
    public void setRecordUnit(String value){
        this.put("recordunit", value);
    }
}
