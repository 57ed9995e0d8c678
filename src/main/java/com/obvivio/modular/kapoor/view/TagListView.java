package com.obvivio.modular.kapoor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * The product attributes as a wrapping row of tag cells (layout "tag"), one per Tag, in list
 * order; a checked tag is drawn selected.
 */
public class TagListView extends FlowLayout {

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the cells shown with one per tag. */
    public void setTags(List<Tag> tags) {
        removeAllViews();
        for (Tag tag : tags) {
            TextView cell = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag, this, false);
            cell.setText(tag.getTitle());
            cell.setSelected(tag.isChecked());
            addView(cell);
        }
    }
}
