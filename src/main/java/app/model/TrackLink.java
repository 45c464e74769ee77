package app.model;

/**
 * label and subtitle are Strings, so both serialize and may be null.
 */
public class TrackLink extends AbstractTrack {
    public String label;
    public String subtitle;
}
