package app.permission;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the result of a permission request.
 */
@SuppressWarnings("WeakerAccess")
public final class PermissionRequest {

    /**
     * The denied items that don't need a rationale to be shown.
     */
    public final List<String> items;

    /**
     * Keeps the denied items that are not contained in {@code rationales}.
     */
    public PermissionRequest(List<String> items, List<String> rationales) {
        // A new list is always built, so later changes to the argument lists never alter items.
        // For example, items [A, B, C] with rationales [B] give [A, C]. An empty rationales list
        // keeps every item.
        this.items = new ArrayList<>();
        if (!rationales.isEmpty()) {
            for (String i : items) {
                if (!rationales.contains(i)) {
                    this.items.add(i);
                }
            }
        } else {
            this.items.addAll(items);
        }
    }

}
