package com.bitmovin.player.offline.file;

import com.google.android.exoplayer2.util.c_2;
import r5.a_2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TrackCountFile extends FileStateStore {

	public TrackCountFile(File file) {
		this.file = file;
		this.atomicFile = new a_2(file);
	}

	public void setCount(int count) throws IOException {
		// A count of 0 is never written; clear() is called instead. getCount() returns 0 for a
		// missing file.
		if (count == 0) {
			clear();
			return;
		}
		DataOutputStream dataOutputStream = null;
		try {
			dataOutputStream = new DataOutputStream(atomicFile.f());
			dataOutputStream.writeInt(count);
			atomicFile.b(dataOutputStream);
			// the stream is finished by the atomic file, so it is not closed here
			dataOutputStream = null;
		} finally {
			c_2.o(dataOutputStream);
		}
	}

	public int getCount() {
		if (!file.exists()) {
			return 0;
		}

		InputStream fileInputStream = null;
		try {
			fileInputStream = atomicFile.d();
			DataInputStream dataInputStream = new DataInputStream(fileInputStream);
			return dataInputStream.readInt();
		} catch (IOException e) {
			// A read error also yields 0, the same result as an empty store.
			e.printStackTrace();
		} finally {
			c_2.o(fileInputStream);
		}
		return 0;
	}
}
