/*
 * getItemOffsets reserves mDividerHeight pixels below or to the right of every item, and onDraw
 * paints a rectangle of that size into each attached child's reserved space, so both must agree on
 * orientation and size. The default line is 1px light grey.
 */
package appUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines between items: orientation 0 draws horizontal lines under the rows of a vertical list,
 * 1 draws vertical lines after the items of a horizontal list.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    /**
     * 0 means a vertical list; any other value is treated as horizontal.
     */
    private int mOrientation;
    private int mDividerHeight = 1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(Color.LTGRAY);
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Chains to the first constructor, then overrides its colour and sets the height.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == 0) {
            // Space is reserved under every item, the last one included.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == 0) {
                // The line starts at the child's outer bottom edge: for example, a child bottom of
                // 200, a margin of 8 and a height of 2 fill 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                // The vertical line spans the parent's height inside its top and bottom padding.
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
