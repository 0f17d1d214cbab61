/*
 * Empty marker interface that declares no methods for implementers to supply.
 */
package belmetia;

public interface OxygenMarkerListener {}
