package app.model;

/**
 * id and title are Strings, so both serialize and may be null.
 */
public class TrackLink extends AbstractTrack {
    public String id;
    public String title;
}
