package com.bitmovin.player.offline.file;

import r5.a_2;

import java.io.File;

/**
 * Base class for single-file stores. Subclasses must set file and atomicFile in their
 * constructors.
 */
public abstract class FileStateStore {
    a_2 atomicFile;
    File file;

    public void clear() {
        this.atomicFile.a();
    }
}
