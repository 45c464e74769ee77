/*
 * Empty subtype of AbstractPlaylist; it inherits Serializable and adds nothing.
 */
package app.model;

public class PlaylistDeactivated extends AbstractPlaylist {
}
