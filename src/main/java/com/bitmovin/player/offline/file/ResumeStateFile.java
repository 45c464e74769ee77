package com.bitmovin.player.offline.file;

import com.google.android.exoplayer2.util.c_2;
import r5.a_2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ResumeStateFile extends FileStateStore {

    public ResumeStateFile(File file) {
        this.file = file;
        this.atomicFile = new a_2(file);
    }

    /**
     * Stores the constant's name as UTF; getState() parses it back with valueOf.
     */
    public void setState(ResumeState state) throws IOException {
        DataOutputStream dataOutputStream = null;
        try {
            dataOutputStream = new DataOutputStream(atomicFile.f());
            dataOutputStream.writeUTF(state.name());
            atomicFile.b(dataOutputStream);
            // the stream is finished by the atomic file, so it is not closed here
            dataOutputStream = null;
        } finally {
            c_2.o(dataOutputStream);
        }
    }

    public ResumeState getState() {
        // No file means no recorded problem, so the download counts as resumable.
        if (!file.exists()) {
            return ResumeState.Resumable;
        }

        InputStream fileInputStream = null;
        try {
            fileInputStream = atomicFile.d();
            DataInputStream dataInputStream = new DataInputStream(fileInputStream);
            String state = dataInputStream.readUTF();
            return ResumeState.valueOf(state);
        } catch (IOException e) {
            // Read failures fall through to Resumable below.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // An unknown name is overwritten with Suspended. Suspended is returned even if that
            // write fails.
            try {
                setState(ResumeState.Suspended);
                return ResumeState.Suspended;
            } catch (IOException e1) {
                e1.printStackTrace();
                return ResumeState.Suspended;
            }
        } finally {
            c_2.o(fileInputStream);
        }

        return ResumeState.Resumable;
    }
}
