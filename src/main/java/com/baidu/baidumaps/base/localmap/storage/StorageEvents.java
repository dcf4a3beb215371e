package com.baidu.baidumaps.base.localmap.storage;

/**
 * Events about the storage that holds the offline maps.
 */
public class StorageEvents {
    /** Another storage was chosen. */
    public static class StorageChangedEvent {
    }

    /** The storage became available or went away. */
    public static class StorageStateEvent {
        public StorageStateEvent(boolean available) {
        }
    }
}
