/*
 * Empty subtype of AbstractPlaylist; it inherits Serializable and adds nothing.
 */
package app.model;

public class PlaylistSource extends AbstractPlaylist {
}
