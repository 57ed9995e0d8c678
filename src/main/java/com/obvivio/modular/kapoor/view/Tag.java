package com.obvivio.modular.kapoor.view;

/**
 * One product attribute shown by TagListView: its index, its text and whether it is checked.
 */
public class Tag {

    private int id;
    private String title;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
