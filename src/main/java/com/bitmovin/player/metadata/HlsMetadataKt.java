/*
 * Helpers for lists of j_2 entries. One helper converts only unseen entries to Metadata through
 * MetadataConverter.parseScteMetadata and records them in a HashSet owned by the caller. The other
 * adds a fixed offset to each entry's b value. The public functions delegate to private ones, and
 * both return new lists in input order without modifying the input list.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.api.metadata.Metadata;
import com.bitmovin.player.util.support.MetadataConverter;
import com.google.android.exoplayer2.source.hls.playlist.j_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class HlsMetadataKt {
    /**
     * The set carries over between calls: passing the same set again skips entries converted
     * earlier, while a fresh set converts everything.
     */
    public static final List toUniqueMetadata(List $this$toUniqueMetadata, HashSet processedSegments) {
        return collectNewMetadata($this$toUniqueMetadata, processedSegments);
    }

    // Converts only entries not seen before and remembers them as processed.
    private static final List<Metadata> collectNewMetadata(List<? extends j_2> collectNewMetadata, HashSet<j_2> processed) {
        ArrayList newSegment = new ArrayList();
        Iterator iterator$iv$iv = collectNewMetadata.iterator();
        while (iterator$iv$iv.hasNext()) {
            Object element$iv$iv = iterator$iv$iv.next();
            // Filtering finishes before anything is added to the set, so an entry that appears
            // twice in one input list passes the filter both times and is converted twice.
            if (!processed.contains((j_2) element$iv$iv)) {
                newSegment.add(element$iv$iv);
            }
        }
        ArrayList $this$mapTo$iv$iv$iv = newSegment;
        Collection destination$iv$iv$iv = new ArrayList(gd.j_2.q($this$mapTo$iv$iv$iv, 10));
        for (Object item$iv$iv$iv : $this$mapTo$iv$iv$iv) {
            j_2 it = (j_2) item$iv$iv$iv;
            HashSet hashSet = processed;
            // The set is mutated once per converted entry; an empty input leaves it unchanged and
            // returns an empty list.
            hashSet.add(it);
            Metadata seg$this$toUniqueMetadata$iv = MetadataConverter.parseScteMetadata(it);
            destination$iv$iv$iv.add(seg$this$toUniqueMetadata$iv);
        }
        return (List) destination$iv$iv$iv;
    }

    /**
     * Returns a new list of new entries; the input entries are not changed.
     */
    public static final List shiftStartTimes(List $this$shiftStartTimes, long startTime) {
        return shiftAllStartTimes($this$shiftStartTimes, startTime);
    }

    private static final j_2 shiftStartTime(j_2 $this$shiftStartTime, long startTime) {
        // Builds a new j_2 that keeps a and c and replaces b with the given value.
        return new j_2($this$shiftStartTime.a, startTime, $this$shiftStartTime.c);
    }

    private static final List<j_2> shiftAllStartTimes(List<? extends j_2> shiftAllStartTimes, long startTime) {
        Collection $this$mapTo$iv$iv = (List<?>) shiftAllStartTimes;
        Collection destination$iv$iv = new ArrayList(gd.j_2.q($this$mapTo$iv$iv, 10));
        Iterator iterator$iv$iv = $this$mapTo$iv$iv.iterator();
        while (iterator$iv$iv.hasNext()) {
            Object item$iv$iv = iterator$iv$iv.next();
            j_2 it = (j_2) item$iv$iv;
            // The offset is added rather than assigned: a b of 2000 with startTime 5000 becomes
            // 7000.
            destination$iv$iv.add(shiftStartTime(it, it.b + startTime));
        }
        return (List) destination$iv$iv;
    }
}
