/*
 * Playlist holding a raw Vector; serializing it requires every element to be Serializable.
 */
package app.model;

import java.util.Vector;

public class PlaylistEntries extends AbstractPlaylist {
    public Vector items;
}
