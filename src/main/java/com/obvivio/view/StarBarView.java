/*
 * Reads count, sizes, orientation and drawables once in the constructor, and builds a unit star
 * path for use when no drawable is given. onMeasure sizes the view to hold starMax stars with
 * gaps. onDraw places each star at a fixed step and paints a hollow star, with a solid one clipped
 * to its filled fraction on top. onTouchEvent turns the touch coordinate into a whole-star rating
 * and redraws. rating is the only mutable state: it starts from the attribute and afterwards
 * changes only by touch.
 */
package com.obvivio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obvivio.kaishiservice.R;

/**
 * Row (or column) of stars for giving a rating: a touch sets the rating to the star under the
 * finger, unless star_isIndicator. Layout attributes: star_max, star_rating, star_width,
 * star_height, space_width, star_orientation (0 row, 1 column), and star_solid / star_hollow
 * drawables; without those the stars are drawn as filled yellow / grey shapes.
 */
public class StarBarView extends View {
    private final int starMax;
    private final int starWidth;
    private final int starHeight;
    private final int spaceWidth;
    private final boolean vertical;
    private final boolean indicator;
    private final Drawable solid;
    private final Drawable hollow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public StarBarView(Context context) {
        this(context, null);
    }

    public StarBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarBarView, defStyle, 0);
        // At least one star, so the (starMax - 1) gap count in onMeasure is never negative.
        starMax = Math.max(1, a.getInt(R.styleable.StarBarView_star_max, 5));
        rating = a.getFloat(R.styleable.StarBarView_star_rating, 0f);
        starWidth = a.getDimensionPixelSize(R.styleable.StarBarView_star_width, Math.round(24 * dp));
        starHeight = a.getDimensionPixelSize(R.styleable.StarBarView_star_height, Math.round(24 * dp));
        spaceWidth = a.getDimensionPixelSize(R.styleable.StarBarView_space_width, Math.round(4 * dp));
        // Any orientation value other than 1 means a row.
        vertical = a.getInt(R.styleable.StarBarView_star_orientation, 0) == 1;
        indicator = a.getBoolean(R.styleable.StarBarView_star_isIndicator, false);
        solid = a.getDrawable(R.styleable.StarBarView_star_solid);
        hollow = a.getDrawable(R.styleable.StarBarView_star_hollow);
        a.recycle();
        // Five-pointed star in a 1x1 box, scaled when drawn.
        for (int i = 0; i < 10; i++) {
            // Ten points, 36 degrees apart, starting straight up. Even points are tips at radius
            // 0.5, and odd points are inner corners at radius 0.2.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? 0.5f : 0.2f;
            float x = 0.5f + (float) (r * Math.cos(angle));
            // The centre sits at 0.53, not 0.5: the top tip reaches y 0.03 and the two lower tips
            // about 0.935, so the star sits evenly in its box.
            float y = 0.53f + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public float getStarRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Length along the stars: 5 stars 24 wide with a gap of 4 give 5*24 + 4*4 = 136.
        int along = starMax * (vertical ? starHeight : starWidth) + (starMax - 1) * spaceWidth;
        int w = (vertical ? starWidth : along) + getPaddingLeft() + getPaddingRight();
        int h = (vertical ? along : starHeight) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps within an exact or at-most size from the parent; otherwise it uses the
        // computed size.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < starMax; i++) {
            int left = getPaddingLeft() + (vertical ? 0 : i * (starWidth + spaceWidth));
            int top = getPaddingTop() + (vertical ? i * (starHeight + spaceWidth) : 0);
            // Part of this star covered by the rating, from 0 to 1. With rating 3.5, star index 3
            // gets 0.5 and index 4 gets 0.
            float filled = Math.max(0f, Math.min(1f, rating - i));
            // The hollow star is always drawn underneath, so the unfilled part shows through.
            drawStar(canvas, hollow, 0xFFCCCCCC, left, top);
            if (filled > 0) {
                canvas.save();
                // The clip is horizontal even in a column, so a partial star fills from its left
                // edge.
                canvas.clipRect(left, top, left + starWidth * filled, top + starHeight);
                drawStar(canvas, solid, 0xFFFFB400, left, top);
                // Restoring drops the clip, so it does not carry over to the next star.
                canvas.restore();
            }
        }
    }

    private void drawStar(Canvas canvas, Drawable drawable, int color, int left, int top) {
        // A drawable, when present, is stretched to the star box; the colour argument only applies
        // to the path fallback.
        if (drawable != null) {
            drawable.setBounds(left, top, left + starWidth, top + starHeight);
            drawable.draw(canvas);
            return;
        }
        paint.setColor(color);
        canvas.save();
        canvas.translate(left, top);
        // Scaling the canvas turns the 1x1 path into a star of starWidth by starHeight.
        canvas.scale(starWidth, starHeight);
        canvas.drawPath(star, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read-only or disabled bars get the default View handling and never change the rating.
        if (indicator || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Coordinate measured from the start of the first star.
            float pos = vertical ? event.getY() - getPaddingTop() : event.getX() - getPaddingLeft();
            int step = (vertical ? starHeight : starWidth) + spaceWidth;
            // Each step covers one star plus its gap, and the result is clamped to 1..starMax, so
            // a touch never clears the rating. With step 28, x 60 gives 60/28 = 2, so the rating
            // is 3.
            float newRating = Math.max(1, Math.min(starMax, (int) (pos / step) + 1));
            // Redraws only when the whole-star value actually changes.
            if (newRating != rating) {
                rating = newRating;
                invalidate();
            }
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                // On touch down, this stops parents such as scroll views from taking the gesture,
                // so dragging across the stars keeps updating them.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
