package com.bitmovin.player.offline.file;

/**
 * ResumeStateFile stores these constants by name, so renaming one makes existing files unreadable
 * as that state.
 */
public enum ResumeState {
    /**
     * Unrecoverable problem, cannot resume download
     */
    Suspended,
    /**
     * State, in which download can be resumed.
     */
    Resumable
}
