/*
 * Base class for single-file stores. Subclass constructors must assign file and atomicFile before
 * clear() is called, because clear() deletes through atomicFile.
 */
package com.bitmovin.player.offline.file;

import com.google.android.exoplayer2.util.AtomicFile;

import java.io.File;

public abstract class FileStateStore {
    AtomicFile atomicFile;
    File file;

    public void clear() {
        this.atomicFile.delete();
    }
}
