/*
 * Paints a drawable as a horizontal divider below each visible RecyclerView child. It spans the
 * list's width inside its left and right padding.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDivider extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public ItemDivider(Context context, int id) {
        divider = context.getDrawable(id);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin. For example, a child bottom
            // of 200 with a 4 px margin and a 2 px drawable gives bounds from 204 to 206. No item
            // offset is reserved and onDraw paints before the children, so a row occupying that
            // space covers the divider.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
