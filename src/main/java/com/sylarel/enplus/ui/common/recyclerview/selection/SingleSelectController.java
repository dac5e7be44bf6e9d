/*
 * Keeps at most one selected item: selecting an unselected, selectable item clears the map, stores
 * that item and reports its key to the host.
 */
package com.sylarel.enplus.ui.common.recyclerview.selection;

import com.sylarel.enplus.ui.common.recyclerview.selection.base.BaseSelectController;

public class SingleSelectController<T> extends BaseSelectController<T> {

    public SingleSelectController(SelectHost<T> host) {
        this.host = host;
    }

    public boolean selectItemAt(int i) {
        onItemSelected(host.getItems().get(i));
        host.getAdapter().notifyDataSetChanged();
        // Always returns false, even when the selection changed.
        return false;
    }

    @Override
    public void onItemSelected(T item) {
        String key = host.getKey(item);
        if(!selectedMap.containsKey(key) && host.isSelectable(item)){
            // The previous key is dropped without an onKeyChanged call, and tapping the already
            // selected item leaves it selected.
            selectedMap.clear();
            selectedMap.put(key, item);
            host.onKeyChanged(key);

        }
    }
}
