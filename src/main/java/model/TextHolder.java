/*
 * Mutable holder for one public string, set by the constructor and writable afterward.
 */
package model;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
