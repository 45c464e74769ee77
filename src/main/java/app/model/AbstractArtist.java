/*
 * Empty abstract base that makes every artist model java.io.Serializable.
 */
package app.model;

import java.io.Serializable;

abstract public class AbstractArtist implements Serializable {
}
