/*
 * Declares a yes-or-no test on a pair of ints, which implementers define.
 */
package app.compare;

public interface PairPredicate {
    boolean matches(int left, int right);
}
