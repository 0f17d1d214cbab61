/*
 * Empty abstract base whose only effect is marking subclasses Serializable.
 */
package app.transform.base;

import java.io.Serializable;

public abstract class BaseTransformer implements Serializable {
}
