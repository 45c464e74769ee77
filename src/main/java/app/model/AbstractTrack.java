/*
 * Empty abstract base that makes every track model java.io.Serializable.
 */
package app.model;

import java.io.Serializable;

abstract public class AbstractTrack implements Serializable {
}
