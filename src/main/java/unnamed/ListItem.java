/*
 * Wraps a view type and optional data so that rows of different kinds can be diffed by
 * ItemDiffCallback. When both sides' data implement Diffable, their own checks decide; otherwise
 * equals decides. Contents are compared on the data alone, not on the type.
 */
package unnamed;

import java.util.Objects;

/**
 * A row of a sectioned list: its view type and the data it shows, if any. Two rows are the same
 * item when their types are equal and their data is the same item (Diffable) or equal.
 */
public class ListItem implements ItemDiffCallback.Diffable {

    private final Object type;
    private final Object data;

    public ListItem(Object type) {
        this(type, null);
    }

    public ListItem(Object type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getType() {
        return type;
    }

    /**
     * Returns the same object as getType.
     */
    public Object getViewType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    @Override
    public boolean areItemsTheSame(ItemDiffCallback.Diffable other) {
        // The cast assumes the other item is also a ListItem.
        ListItem item = (ListItem) other;
        if (data instanceof ItemDiffCallback.Diffable && item.data instanceof ItemDiffCallback.Diffable) {
            return type.equals(item.type) && ((ItemDiffCallback.Diffable) data).areItemsTheSame((ItemDiffCallback.Diffable) item.data);
        }
        // Objects.equals treats two null data values as equal, so two rows of the same type with
        // no data count as the same item.
        return type.equals(item.type) && Objects.equals(data, item.data);
    }

    @Override
    public boolean areContentsTheSame(ItemDiffCallback.Diffable other) {
        Object otherData = ((ListItem) other).data;
        if (data instanceof ItemDiffCallback.Diffable && otherData instanceof ItemDiffCallback.Diffable) {
            return ((ItemDiffCallback.Diffable) data).areContentsTheSame((ItemDiffCallback.Diffable) otherData);
        }
        return Objects.equals(data, otherData);
    }
}
