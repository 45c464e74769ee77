/*
 * Stores whether a download may be resumed as a single UTF string holding a ResumeState name,
 * written through an AtomicFile. A missing or unreadable file reads as Resumable. A stored name
 * that matches no constant makes the file Suspended.
 */
package com.bitmovin.player.offline.file;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.AtomicFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ResumeStateFile extends FileStateStore {

    public ResumeStateFile(File file) {
        this.file = file;
        this.atomicFile = new AtomicFile(file);
    }

    /**
     * Replaces the whole file with the constant's name; any IOException goes to the caller.
     */
    public void setState(ResumeState state) throws IOException {
        DataOutputStream dataOutputStream = null;
        try {
            dataOutputStream = new DataOutputStream(atomicFile.startWrite());
            dataOutputStream.writeUTF(state.name());
            atomicFile.endWrite(dataOutputStream);
            // the stream is finished by the atomic file, so it is not closed here
            dataOutputStream = null;
        } finally {
            Util.closeQuietly(dataOutputStream);
        }
    }

    public ResumeState getState() {
        if (!file.exists()) {
            return ResumeState.Resumable;
        }

        InputStream fileInputStream = null;
        try {
            fileInputStream = atomicFile.openRead();
            DataInputStream dataInputStream = new DataInputStream(fileInputStream);
            String state = dataInputStream.readUTF();
            return ResumeState.valueOf(state);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            try {
                setState(ResumeState.Suspended);
                return ResumeState.Suspended;
            } catch (IOException e1) {
                e1.printStackTrace();
                return ResumeState.Suspended;
            }
        } finally {
            Util.closeQuietly(fileInputStream);
        }

        // Reached only after an IOException while reading, which is treated the same as a missing
        // file: the download stays resumable.
        return ResumeState.Resumable;
    }
}
