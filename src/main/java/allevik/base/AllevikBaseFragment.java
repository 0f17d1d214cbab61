/*
 * An empty subclass of BaseTransformer that adds no members of its own.
 */
package allevik.base;

import app.transform.base.BaseTransformer;

public class AllevikBaseFragment extends BaseTransformer {
}
