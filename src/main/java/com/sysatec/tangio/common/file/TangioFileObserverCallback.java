package com.sysatec.tangio.common.file;

// Callback invoked by TangioFileObserver for each observed file event
public interface TangioFileObserverCallback {
    /**
     * event holds FileObserver mask bits. path is relative to the watched path and may be null.
     */
    void onChange(int event, String path);
}
