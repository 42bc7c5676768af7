/*
 * Base for data transfer objects that carry only a persisted uuid, with a reflective factory for
 * subclasses.
 */
package com.sysatec.tangio.common;

import android.util.Log;

import com.sysatec.tangio.api.Persisted;

public abstract class AbstractEntityDTO {
    private static final String LOG_TAG = AbstractEntityDTO.class.getSimpleName();

    @Persisted
    protected String uuid;

    public static final String FIELD_UUID = "uuid";

    public AbstractEntityDTO(){

    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * Uses the public no-argument constructor; if instantiation fails the error is logged and null
     * is returned, so callers must check the result.
     */
    public static <T extends AbstractEntityDTO> T createInstance(Class<T> clsz) {
        T instance = null;
        try {
            instance = clsz.newInstance();

        } catch (Exception e) {
            Log.e(LOG_TAG, "unable to instantiate class", e);
        }
        return instance;
    }

}
