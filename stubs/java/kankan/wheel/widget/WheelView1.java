// Replacement of the wheel-picker library: a vertical picker drawn in code. It shows a few items around
// the current one (highlighted between two lines); a vertical drag or a tap above/below the middle
// changes the current item and notifies the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView1 extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int touchSlop;
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private float downY;
    private float lastY;
    private float dragRest;
    private boolean dragging;

    public WheelView1(Context context) {
        this(context, null);
    }

    public WheelView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFBBBBBB);
        linePaint.setStrokeWidth(Math.max(1f, textSize / 16));
        itemHeight = (int) (textSize * 2.2f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the given index (clamped to the items) and notifies the listeners if it changed. */
    public void setCurrentItem(int index) {
        // An out-of-range index is clamped to the first or last item here. The library's
        // non-cyclic WheelView ignores such an index and keeps its current item.
        index = Math.max(0, Math.min(index, count() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) textPaint.measureText("\u4e2d") * 4 + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count()) {
                continue;
            }
            boolean current = i == currentItem;
            textPaint.setColor(current ? Color.BLACK : 0xFF999999);
            textPaint.setFakeBoldText(current);
            canvas.drawText(adapter.getItemText(i).toString(), centerX,
                    baseline + (i - currentItem) * itemHeight, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downY = lastY = event.getY();
                dragRest = 0;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Dragging down reveals the items above, so the index goes back.
                    dragRest += event.getY() - lastY;
                    int steps = (int) (dragRest / itemHeight);
                    if (steps != 0) {
                        dragRest -= steps * itemHeight;
                        setCurrentItem(currentItem - steps);
                    }
                }
                lastY = event.getY();
                return true;
            // There is no fling here: the wheel stops where the finger lifts. The library's wheel
            // keeps scrolling after a fling and then settles on an item.
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    float offset = event.getY() - getHeight() / 2f;
                    if (Math.abs(offset) > itemHeight / 2f) {
                        // A tap away from the middle makes the tapped item current here. On such a
                        // tap the library's WheelView only notifies its clicking listeners and
                        // leaves the current item unchanged.
                        setCurrentItem(currentItem + Math.round(offset / itemHeight));
                    } else {
                        performClick();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
