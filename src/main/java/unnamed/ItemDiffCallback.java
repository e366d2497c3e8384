/*
 * Lets DiffUtil compare two lists by handing both checks to the items' own Diffable methods,
 * called on the old item with the new item as the argument.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * DiffUtil callback over two lists of Diffable items: each item says whether another is the same
 * item and whether its contents are unchanged.
 */
public class ItemDiffCallback extends DiffUtil.Callback {

    private final List<?> oldItems;
    private final List<?> newItems;

    public ItemDiffCallback(List<?> oldItems, List<?> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Every element of both lists must implement Diffable; any other element makes this cast
        // throw ClassCastException.
        return ((Diffable) oldItems.get(oldPosition)).areItemsTheSame((Diffable) newItems.get(newPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame has already matched.
        return ((Diffable) oldItems.get(oldPosition)).areContentsTheSame((Diffable) newItems.get(newPosition));
    }

    public interface Diffable {
        boolean areItemsTheSame(Diffable other);

        boolean areContentsTheSame(Diffable other);
    }
}
