/*
 * Exposes a fixed table of integer attribute ids as one shared public array.
 */
package app.util2;

public final class AttributeIds {
  public static final int[] ids = { 2130968662, 2130968663, 2130968846, 2130968990, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969010, 2130969267, 2130969488, 2130969489, 2130969490, 2130969491 };
}
