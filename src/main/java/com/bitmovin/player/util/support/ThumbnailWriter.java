/*
 * Writes thumbnails as a WebVTT file and builds sprite URLs whose fragment names the thumbnail's
 * region. writeVtt converts each thumbnail's start and end from seconds to milliseconds and
 * formats them with PlayerUtils.formatVttTimestamp. withSpriteUri copies a thumbnail, setting both
 * the sprite URI and the URL built by buildSpriteUrl.
 */
package com.bitmovin.player.util.support;

import android.net.Uri;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

public final class ThumbnailWriter {
    public static void writeVtt(List<Thumbnail> thumbnails, OutputStream outputStream) throws IOException {
        // Uses the platform default charset. The writer is flushed and closed at the end, which
        // also closes outputStream.
        Writer w = new OutputStreamWriter(outputStream);
        w.write("WEBVTT\n");
        for (Thumbnail t : thumbnails) {
            w.write("\n");
            w.write(PlayerUtils.formatVttTimestamp(PlayerUtils.secondsToMillis(t.getStart())));
            w.write(" --> ");
            w.write(PlayerUtils.formatVttTimestamp(PlayerUtils.secondsToMillis(t.getEnd())));
            w.write("\n");
            w.write(t.getText());
            w.write("\n");
        }

        w.flush();
        w.close();
    }

    public static Thumbnail withSpriteUri(Thumbnail t, Uri uri) {
        return new Thumbnail(t.getStart(), t.getEnd(), t.getX(), t.getY(), t.getWidth(), t.getHeight(), uri, ThumbnailWriter.buildSpriteUrl(t.getX(), t.getY(), t.getWidth(), t.getHeight(), uri));
    }

    public static String buildSpriteUrl(int x, int y, int width, int height, Uri spriteUrl) {
        // Each coordinate other than -1 adds its letter to the key and its value to the list.
        // x=1,y=2,w=3,h=4 gives uri#xywh=1,2,3,4, only y=5 gives uri#y=5, and all -1 leaves uri#
        // with nothing after it.
        StringBuilder sb = new StringBuilder(spriteUrl.toString());
        sb.append("#");
        StringBuilder fragment = new StringBuilder();

        if (x != -1) {
            sb.append("x");
            fragment.append(x);
        }
        if (y != -1) {
            sb.append("y");
            if (fragment.length() > 0) fragment.append(",");
            fragment.append(y);
        }
        if (width != -1) {
            sb.append("w");
            if (fragment.length() > 0) fragment.append(",");
            fragment.append(width);
        }
        if (height != -1) {
            sb.append("h");
            if (fragment.length() > 0) fragment.append(",");
            fragment.append(height);
        }

        if (fragment.length() > 0) {
            sb.append("=");
            sb.append(fragment);
        }

        return sb.toString();
    }
}
