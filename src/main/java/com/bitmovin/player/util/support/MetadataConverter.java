/*
 * Turns parsed metadata into the player's public Metadata objects: SCTE attributes from a playlist
 * tag, ID3 frames and event messages. parseScteMetadata splits the tag's attribute text with
 * SCTE_ATTRIBUTE_PATTERN, turns each piece into a key and value, and stamps the result with the
 * tag time converted from microseconds to seconds. createId3Metadata and createEventMetadata walk
 * the given container by index, cast each entry to the expected type and copy its fields into the
 * public classes, using the time the caller passes in. toId3Frame recurses for frames that hold
 * nested frames.
 */
package com.bitmovin.player.util.support;

import a5.i_2;
import a5.l_2;
import a5.m_2;
import a5.n_2;

import com.bitmovin.player.api.metadata.Metadata;
import com.bitmovin.player.api.metadata.emsg.EventMessage;
import com.bitmovin.player.api.metadata.id3.ApicFrame;
import com.bitmovin.player.api.metadata.id3.BinaryFrame;
import com.bitmovin.player.api.metadata.id3.ChapterFrame;
import com.bitmovin.player.api.metadata.id3.ChapterTocFrame;
import com.bitmovin.player.api.metadata.id3.CommentFrame;
import com.bitmovin.player.api.metadata.id3.GeobFrame;
import com.bitmovin.player.api.metadata.id3.Id3Frame;
import com.bitmovin.player.api.metadata.id3.PrivFrame;
import com.bitmovin.player.api.metadata.id3.TextInformationFrame;
import com.bitmovin.player.api.metadata.id3.UrlLinkFrame;
import com.bitmovin.player.api.metadata.scte.ScteMessage;
import com.google.android.exoplayer2.source.hls.playlist.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MetadataConverter {
    private final static org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(MetadataConverter.class);
    /**
     * Compiled once in the static block. It matches either key="quoted value" followed by a comma
     * (group 1) or any comma-free run followed by a comma (group 2).
     */
    private final static Pattern SCTE_ATTRIBUTE_PATTERN;

    /**
     * Converts the comma separated attributes of the given playlist tag into SCTE messages.
     * @param eventTag the playlist tag holding the attributes
     * @return metadata with one SCTE message per attribute.
     */
    public static Metadata parseScteMetadata(j_2 eventTag) {
        List<ScteMessage> frames = new ArrayList<>();
        List<String> attributes = splitScteAttributes(eventTag.a);

        for (String attribute : attributes) {
            ScteMessage f = parseScteAttribute(attribute);

            // parseScteAttribute returns null only for a null attribute, and this check keeps such
            // nulls out of the list.
            if (f == null) continue;

            frames.add(f);
        }

        // eventTag.b is taken as microseconds, so 2500000 becomes 2.5 seconds.
        return new Metadata(frames, PlayerUtils.microsToSeconds(eventTag.b));
    }

    public static Metadata createId3Metadata(v4.a_2 metadata, double time) {
        List<Id3Frame> id3Metadata = new ArrayList<>();

        for (int i = 0; i < metadata.f(); ++i) {
            // Each entry is cast, so an entry of another type throws ClassCastException.
            i_2 entry = (i_2) metadata.e(i);

            Id3Frame bitmovinMetada = toId3Frame(entry);
            id3Metadata.add(bitmovinMetada);
        }
        return new Metadata(id3Metadata, time);
    }

    /**
     * Each regex match consumes one attribute plus its trailing comma, and whatever follows the
     * last comma is added as the final attribute. Quoted values may contain commas: A=1,B="x,y",C
     * gives [A=1, B="x,y", C]. Non-empty input without any comma yields that input as the sole
     * attribute.
     */
    private static List<String> splitScteAttributes(String data) {
        Matcher matcher = SCTE_ATTRIBUTE_PATTERN.matcher(data);
        List<String> attributes = new ArrayList<>();
        int lastStart = -1;

        // Group 1 is set when a quoted value matched, and otherwise group 2 holds the plain piece.
        // lastStart ends up just past the comma of the last match.
        while (matcher.find()) {
            lastStart = matcher.end();

            String attr = matcher.group(1);
            if (attr == null) {
                attr = matcher.group(2);
            }
            attributes.add(attr);
        }

        // Empty input with no match returns an empty list rather than one empty attribute.
        if (lastStart < 0) {
            if (!data.isEmpty()) {
                attributes.add(data);
            }
            return attributes;
        }

        // Text after the last consumed comma is the final attribute, since the pattern only
        // matches pieces that end in a comma.
        String lastAttr = data.substring(lastStart);
        attributes.add(lastAttr);

        return attributes;
    }

    public static Metadata createEventMetadata(v4.a_2 metadata, double time) {
        List<EventMessage> eventMessageList = new ArrayList<>();

        for (int i = 0; i < metadata.f(); ++i) {
            x4.a_2 entry = (x4.a_2) metadata.e(i);

            Long durationLong = entry.h;
            // The duration becomes null when it equals this exact constant; any other value is
            // passed on unchanged.
            EventMessage bitmovinMessage = new EventMessage(entry.f,
                    entry.g,
                    durationLong == -9223372036854775807L ? null : durationLong,
                    entry.i,
                    entry.j
            );

            eventMessageList.add(bitmovinMessage);
        }
        return new Metadata(eventMessageList, time);
    }

    /**
     * Chooses the public frame class by testing the runtime type in turn and copies the fields by
     * position. For types not listed here it logs and returns null.
     */
    private static Id3Frame toId3Frame(i_2 exoFrame) {
        Id3Frame bitmovinFrame;
        if (exoFrame instanceof a5.a_2) {
            a5.a_2 apicFrame = (a5.a_2) exoFrame;
            bitmovinFrame = new ApicFrame(
                    apicFrame.g, apicFrame.h, apicFrame.i, apicFrame.j
            );
        } else if (exoFrame instanceof a5.b_2) {
            a5.b_2 binaryFrame = (a5.b_2) exoFrame;
            bitmovinFrame = new BinaryFrame(binaryFrame.f, binaryFrame.g);
        } else if (exoFrame instanceof a5.c_2) {
            a5.c_2 chapterFrame = (a5.c_2) exoFrame;
            Id3Frame[] subFrames = new Id3Frame[((a5.c_2) exoFrame).d()];
            for (int i = 0; i < chapterFrame.d(); i++) {
                // Sub-frames are converted by recursing into toId3Frame, so nesting of any depth
                // maps the same way.
                subFrames[i] = toId3Frame(chapterFrame.a(i));
            }
            bitmovinFrame = new ChapterFrame(
                    chapterFrame.g, chapterFrame.h, chapterFrame.i,
                    chapterFrame.j, chapterFrame.k, subFrames
            );
        } else if (exoFrame instanceof a5.d_2) {
            a5.d_2 chapterTocFrame = (a5.d_2) exoFrame;
            Id3Frame[] subFrames = new Id3Frame[chapterTocFrame.d()];
            for (int i = 0; i < chapterTocFrame.d(); i++) {
                subFrames[i] = toId3Frame(chapterTocFrame.a(i));
            }
            bitmovinFrame = new ChapterTocFrame(
                    chapterTocFrame.g, chapterTocFrame.h,
                    chapterTocFrame.i, chapterTocFrame.j,
                    subFrames
            );
        } else if (exoFrame instanceof a5.e_2) {
            a5.e_2 commentFrame = (a5.e_2) exoFrame;
            bitmovinFrame = new CommentFrame(
                    commentFrame.g, commentFrame.h,
                    commentFrame.i
            );
        } else if (exoFrame instanceof a5.f_2) {
            a5.f_2 geobFrame = (a5.f_2) exoFrame;
            bitmovinFrame = new GeobFrame(
                    geobFrame.g, geobFrame.h,
                    geobFrame.i, geobFrame.j
            );
        }  else if (exoFrame instanceof l_2) {
            l_2 privFrame = (l_2) exoFrame;
            bitmovinFrame = new PrivFrame(privFrame.g, privFrame.h);
        } else if (exoFrame instanceof m_2) {
            m_2 textFrame = (m_2) exoFrame;
            bitmovinFrame = new TextInformationFrame(
                    textFrame.f, textFrame.g, textFrame.h
            );
        } else if (exoFrame instanceof n_2) {
            n_2 urlFrame = (n_2) exoFrame;
            bitmovinFrame = new UrlLinkFrame(
                    urlFrame.f, urlFrame.g, urlFrame.h
            );
        } else {
            LOG.b("exoPlayerFrame could not be converted to a bitmovinFrame");
            bitmovinFrame = null;
        }

        return bitmovinFrame;
    }

    private static ScteMessage parseScteAttribute(String attr) {
        if (attr == null) {
            return null;
        }
        // Splits at the first = only, so a value may itself contain =: a="b=c" gives key a and,
        // once the quotes are stripped, value b=c.
        String[] split = attr.split("=", 2);
        String key = split[0];
        // A missing or empty value becomes null, which also keeps stripDelimiter from reading an
        // empty string. Otherwise one leading and one trailing quote are removed: X="1" gives key
        // X and value 1.
        String value = split.length > 1 && !split[1].isEmpty() ? PlayerUtils.stripDelimiter(split[1], '"') : null;

        return new ScteMessage(key, value);
    }

    static {
        // Alternatives are tried in order, so a quoted value containing commas is consumed whole
        // before the plain comma-free alternative can cut it.
        SCTE_ATTRIBUTE_PATTERN = Pattern.compile("([^,]*=\"[^\"]*\"),|([^,]*),");
    }
}
