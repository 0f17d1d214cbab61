/*
 * Empty class with no fields or methods.
 */
package app.oximeter.util;

public class Reserved {
}
