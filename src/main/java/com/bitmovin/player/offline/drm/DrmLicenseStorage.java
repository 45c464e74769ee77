package com.bitmovin.player.offline.drm;

import android.util.Base64;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.AtomicFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps one Base64-encoded byte array in a file laid out as: int format version (0), int length of
 * the encoded bytes, then the encoded bytes.
 */
public class DrmLicenseStorage {
    private final File file;
    private final AtomicFile atomicFile;

    public DrmLicenseStorage(File file) {
        this.file = file;
        this.atomicFile = new AtomicFile(file);
    }

    /**
     * Clears the store contents (not the folder)
     */
    public void clear() {
        // A null argument makes save() call atomicFile.delete() instead of writing an empty record.
        save(null);
    }

    /**
     * Loads the stored data.
     * @return data which was saved by the {@link #save} method. If no data was stored a null is returned.
     */
    public byte[] load() {
        // No file means nothing was saved, so null is returned instead of an exception.
        if (!file.exists()) return null;
        InputStream fileInputStream = null;

        try {
            fileInputStream = atomicFile.openRead();
            DataInputStream dataInputStream = new DataInputStream(fileInputStream);
            int version = dataInputStream.readInt();
            // save() only writes version 0, so any higher version is rejected instead of being
            // misread.
            if (version > 0) {
                throw new IOException("Unsupported drm file version: " + version);
            }

            int length = dataInputStream.readInt();
            byte[] data = new byte[length];
            if (length != dataInputStream.read(data)) {
                throw new IOException("Invalid drm file");
            }

            // The length header counts the encoded bytes, not the original ones. Decoding restores
            // the array that was passed to save().
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IOException e) {
            // Rethrows the IOException as-is so load() needs no throws clause.
            throw sneakyThrow(e);
        } finally {
            Util.closeQuietly(fileInputStream);
        }
    }

    /**
     * Saves the specified byte array storing them in the {@link #file}
     *
     * @param data the data to store, or null to clear the store
     */
    public void save(byte[] data) {
        if (data == null) {
            atomicFile.delete();
            return;
        }
        DataOutputStream dataOutputStream = null;
        try {
            dataOutputStream = new DataOutputStream(atomicFile.startWrite());
            // Format version; load() accepts only values not above 0.
            dataOutputStream.writeInt(0);
            byte[] encodedData = Base64.encode(data, Base64.DEFAULT);
            dataOutputStream.writeInt(encodedData.length);
            dataOutputStream.write(encodedData);
            atomicFile.endWrite(dataOutputStream);
            // the stream is finished by the atomic file, so it is not closed here
            dataOutputStream = null;
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            Util.closeQuietly(dataOutputStream);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
