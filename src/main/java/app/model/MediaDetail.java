/*
 * Media subtype with two Strings and a boxed, nullable Double score.
 */
package app.model;

public class MediaDetail extends AbstractMedia {
    public String label;
    public String subtitle;
    public Double score;
}
