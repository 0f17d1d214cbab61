package app.ui;

import b.b.h.c0;

/**
 * Empty implementation of c0.b_2; it adds no behaviour of its own.
 */
public class ToolbarMenuListener implements c0.b_2 {
}
