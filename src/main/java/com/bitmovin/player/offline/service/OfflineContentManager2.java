package com.bitmovin.player.offline.service;

import com.bitmovin.player.api.deficiency.exception.NoConnectionException;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;


/**
 * Contract for controlling offline content: reading its options, source config and used storage,
 * processing option changes, suspending and resuming work, deleting content and releasing the
 * instance.
 */
public interface OfflineContentManager2 {

    /**
     * Requests the current offline options; they are delivered to the listener
     */
    void getOptions();

    /**
     * Retrieves the current offline source configuration
     *
     * @return The current offline source configuration
     */
    OfflineSourceConfig getOfflineSourceConfig();

    /**
     * Resumes suspended work
     */
    void resume();

    /**
     * Suspends running work
     */
    void suspend();

    /**
     * Processes the given offline options.
     *
     * @param offlineOptions the options to process
     */
    void process(OfflineContentOptions offlineOptions) throws NoConnectionException;

    /**
     * Gets the amount of used disk space in bytes.
     *
     * @return The used disk space in bytes.
     */
    long getUsedStorage();

    /**
     * Deletes all downloaded content
     */
    void deleteAll();

    /**
     * Releases this instance.
     */
    void release();
}
