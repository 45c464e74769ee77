package com.bitmovin.player.api.offline.options;

/**
 * One downloadable track of an offline source, with its download state and the action chosen for
 * it before OfflineContentManager.process is called.
 */
public interface OfflineOptionEntry {
    String getId();

    int getBitrate();

    String getMimeType();

    String getCodecs();

    String getLanguage();

    OfflineOptionEntryState getState();

    OfflineOptionEntryAction getAction();

    /**
     * Sets what process does with this entry. An action the state does not allow throws
     * IllegalOperationException.
     */
    void setAction(OfflineOptionEntryAction action);
}
