/*
 * Draws a vertical A–Z index and turns finger position into a letter. onTouchEvent maps the
 * touch's y position to one of 26 equal slots and stores it in choose. It reports a newly entered
 * letter to the listener and the hint, then asks for a redraw. onDraw then paints that slot in the
 * highlight colour. Lifting or cancelling the touch resets choose to -1 and hides the hint.
 */
package com.obvivio.modular.homepage.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z index bar beside the city list: the letters drawn top to bottom in equal slots. While
 * a finger is on the bar, each new letter under it goes to the listener and shows in the hint
 * TextView (if one was given); the hint hides when the finger lifts.
 */
public class MyLetterListView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView hint;
    /**
     * -1 means no letter is selected. Any value from 0 to 25 is an index into LETTERS and is drawn
     * highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView hint) {
        this.hint = hint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height. For example, a 520 px tall bar gives 20
        // px slots and a text size of min(16, 0.8 × width).
        float slot = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits 80% of the way down slot i, so each glyph lies inside its own
            // slot.
            canvas.drawText(LETTERS[i], x, slot * i + slot * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y = 250 on a 520 px bar gives 250 / 520 × 26 = 12.5, which truncates to 12,
        // or "M".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (hint != null) {
                    hint.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // index != choose fires the listener only when the finger enters a new slot, not
                // on every move inside the same one. The range check skips indexes outside 0–25.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (hint != null) {
                        hint.setText(LETTERS[index]);
                        hint.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        // Redraws after every event so the highlight follows choose, including the reset to -1.
        invalidate();
        // Returning true claims the gesture, so the view keeps receiving the MOVE and UP events
        // that follow.
        return true;
    }
}
