/*
 * Pairs old and new items by primary key so each pair can be classified as new, removed, replaced
 * or unchanged. createDiffs maps both collections by the key's long value as a string. It emits
 * one diff per new item together with its old match, if any, then one removed diff for each old
 * item left unmatched.
 */
package com.weldero.hybris.otmmconnector.track;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.jgroups.util.UUID;

/**
 * Holds the difference between an old and a new item, matched by primary key.
 *
 * Items without a primary key get a random key, so they are never matched with another item.
 *
 * @param <T> type based on ItemModel.
 */
public class ItemDiff<T extends ItemModel> {
    private T oldItem;
    private T newItem;

    private ItemDiff(final T oldItem, final T newItem) {
        this.oldItem = oldItem;
        this.newItem = newItem;
    }

    public T getOld() {
        return oldItem;
    }

    public T getNew() {
        return newItem;
    }

    /**
     * Both items are present but their keys differ. A null new key never counts as equal, so two
     * unsaved items paired through createDiff are reported as replaced, not unchanged.
     */
    public boolean isReplaced() {
        if (bothNotNull() && (!haveSamePks())) {
            return true;
        }
        return false;
    }

    public boolean isUnchanged() {
        if (bothNotNull() && haveSamePks()) {
            return true;
        }
        return false;
    }

    /**
     * Dereferences both items, so it is only reached after bothNotNull has returned true.
     */
    private boolean haveSamePks() {
        final PK oldPk = oldItem.getPk();
        final PK newPk = newItem.getPk();
        return newPk != null && newPk.equals(oldPk);
    }

    private boolean bothNotNull() {
        if (oldItem != null && newItem != null) {
            return true;
        }
        return false;
    }

    public boolean isNew() {
        if (newItem != null && oldItem == null) {
            return true;
        }
        return false;
    }

    /**
     * A diff with both items null, which only createDiff can produce, reports false for all four
     * states.
     */
    public boolean isRemoved() {
        if (newItem == null && oldItem != null) {
            return true;
        }
        return false;
    }

    public static <T extends ItemModel> Collection<ItemDiff<T>> createDiffs(final Collection<T> oldItems, final Collection<T> newItems) {
        final Collection<ItemDiff<T>> diffs = new ArrayList<ItemDiff<T>>();

        final Map<String, T> oldItemsMap = buildPk2ItemMap(oldItems);
        final Map<String, T> newItemsMap = buildPk2ItemMap(newItems);

        // Each new item yields exactly one diff. For example, old keys {1,2} and new keys {2,3}
        // give (2→2) unchanged and (null→3) new here, then (1→null) removed in the second loop.
        // The order follows HashMap iteration, not input order.
        for (final String newItemPk : newItemsMap.keySet()) {
            final T newItem = newItemsMap.get(newItemPk);
            final T oldItem = oldItemsMap.get(newItemPk);

            final ItemDiff<T> diff = new ItemDiff<T>(oldItem, newItem);
            diffs.add(diff);

            // Removing the matched key leaves only unmatched old items for the second loop. The
            // map is built locally, so the caller's collection is untouched.
            oldItemsMap.remove(newItemPk);
        }

        for (final String oldItemPk : oldItemsMap.keySet()) {
            final T oldItem = oldItemsMap.get(oldItemPk);
            final ItemDiff<T> diff = new ItemDiff<T>(oldItem, null);
            diffs.add(diff);
        }

        return diffs;
    }

    public static <T extends ItemModel> ItemDiff<T> createDiff(final T oldItem, final T newItem) {
        return new ItemDiff<T>(oldItem, newItem);
    }

    /**
     * A null collection yields an empty map. Items sharing a key keep only the last one put, so
     * duplicates collapse into a single diff.
     */
    private static <T extends ItemModel> Map<String, T> buildPk2ItemMap(final Collection<T> items) {
        final Map<String, T> pk2Item = new HashMap<String, T>();
        if (items != null) {
            for (final T item : items) {
                final PK pk = item.getPk();
                String key = null;
                if (pk != null) {
                    key = pk.getLongValueAsString();
                } else {
                    key = UUID.randomUUID().toString();
                }
                pk2Item.put(key, item);
            }
            return pk2Item;
        } else {
            return pk2Item;
        }
    }
}
