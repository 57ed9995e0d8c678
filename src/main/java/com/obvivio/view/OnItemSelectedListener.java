package com.obvivio.view;

/**
 * Hears which entry of a DialogUtil item list was picked, by its text.
 */
public interface OnItemSelectedListener {
    void getSelectedItem(String item);
}
