/*
 * Adapts Android's FileObserver so that every event code and path it reports is passed straight on
 * to the callback given at construction.
 */
package com.sysatec.tangio.common.file;

import android.os.FileObserver;

public class TangioFileObserver extends FileObserver {
    private TangioFileObserverCallback callback;

    public TangioFileObserver(String path, int mask, TangioFileObserverCallback callback)  {
        super(path, mask);
        this.callback = callback;
    }

    @Override
    public void onEvent(int event, String path) {
        callback.onChange(event, path);
    }
}
