/*
 * List with a fixed header at position 0 followed by the added apps, so getCount is the item count
 * plus one. getItem(i) returns item i - 1 for any i above 0.
 */
package com.ralrino.ui;

import java.util.ArrayList;
import java.util.List;

public class ItemList {
    private int header;
    private List items = new ArrayList();

    public ItemList(int header) {
        this.header = header;
    }

    public int getCount() {
        return this.items.size() + 1;
    }

    public Object getItem(int index) {
        return index == 0 ? this.header : this.items.get(index - 1);
    }

    public void addItem(AppInfo item) {
        this.items.add(item);
    }

    /**
     * Removal matches through AppInfo.equals, so a copy with the same appId and createTime removes
     * the stored entry.
     */
    public void removeItem(AppInfo item) {
        this.items.remove(item);
    }
}
