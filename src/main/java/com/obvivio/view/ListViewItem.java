package com.obvivio.view;

/**
 * One entry of a CommonPopWindowBottom list. The callers' number is not needed by the list (it
 * reports positions), so only the text shown is kept.
 */
public class ListViewItem {
    private final String name;

    public ListViewItem(int id, String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
