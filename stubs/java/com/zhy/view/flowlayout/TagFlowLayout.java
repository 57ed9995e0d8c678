// Replacement of the flow-layout library: a FlowLayout filled from a TagAdapter that reports taps on its tags.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** Replaces all tags with the adapter's views, in order. */
    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTag(adapter, i);
        }
    }

    private <T> void addTag(TagAdapter<T> adapter, final int position) {
        final View tag = adapter.getView(this, position, adapter.getItem(position));
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only calls the listener, and its result is ignored. Unlike the library's
                // TagFlowLayout, no tag becomes checked or selected.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                }
            }
        });
        addView(tag);
    }
}
