/*
 * Lists two indicator modes, Dot and Number.
 */
package app.preview;

public enum IndicatorMode
{

    Dot,
    Number
}
