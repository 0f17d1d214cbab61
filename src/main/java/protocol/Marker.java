package protocol;

/**
 * An interface with no members, used only as a type tag.
 */
public interface Marker {
}
