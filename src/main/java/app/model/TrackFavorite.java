/*
 * Empty subtype of AbstractTrack; it inherits Serializable and adds nothing.
 */
package app.model;

public class TrackFavorite extends AbstractTrack {
}
