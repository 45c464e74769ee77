/*
 * Empty class that extends only Object and does not implement Serializable.
 */
package app.model;

public class VisitorRecord {
}
