/*
 * Empty abstract base that makes every media model java.io.Serializable.
 */
package app.model;

import java.io.Serializable;

abstract public class AbstractMedia implements Serializable {
}
