/*
 * Stores one int count in an AtomicFile. A missing file counts as zero, so storing zero deletes
 * the file instead of writing it.
 */
package com.bitmovin.player.offline.file;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.AtomicFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TrackCountFile extends FileStateStore {

	public TrackCountFile(File file) {
		this.file = file;
		this.atomicFile = new AtomicFile(file);
	}

	public void setCount(int count) throws IOException {
		// Zero is stored as an absent file, which getCount reads back as 0. Other values,
		// including negative ones, are written as given.
		if (count == 0) {
			clear();
			return;
		}
		DataOutputStream dataOutputStream = null;
		try {
			dataOutputStream = new DataOutputStream(atomicFile.startWrite());
			dataOutputStream.writeInt(count);
			atomicFile.endWrite(dataOutputStream);
			// the stream is finished by the atomic file, so it is not closed here
			dataOutputStream = null;
		} finally {
			Util.closeQuietly(dataOutputStream);
		}
	}

	public int getCount() {
		if (!file.exists()) {
			return 0;
		}

		InputStream fileInputStream = null;
		try {
			fileInputStream = atomicFile.openRead();
			DataInputStream dataInputStream = new DataInputStream(fileInputStream);
			return dataInputStream.readInt();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Util.closeQuietly(fileInputStream);
		}
		// Reached only after an IOException, so a file that cannot be read also counts as 0.
		return 0;
	}
}
