/*
 * Connects ItemTouchHelper gestures to an ItemTouchAdapter. The constructor enables vertical
 * dragging and horizontal swiping according to its two flags. onMove and onSwiped pass each event
 * straight to the adapter. onChildDraw paints a red background with a delete icon behind an item
 * while it is being swiped.
 */
package com.bralelin.upp.adapter.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.bralelin.upp.R;
import com.bralelin.upp.util.Utils;

public class ItemTouchCallback extends ItemTouchHelper.SimpleCallback {

    private final ItemTouchAdapter mAdapter;

    private final Context mContext;

    private final boolean mDrag;
    private final boolean mSwipe;

    public ItemTouchCallback(ItemTouchAdapter mAdapter, Context context, boolean drag, boolean swipe) {
        // A direction mask of 0 disables that gesture. For example, drag=false and swipe=true
        // allows only start/end swipes and no dragging.
        super(drag ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, swipe ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
        this.mContext = context;
        this.mAdapter = mAdapter;
        this.mDrag = drag;
        this.mSwipe = swipe;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mAdapter.onMove(viewHolder, target);
        // The move is always accepted, so ItemTouchHelper treats the dragged item as now sitting
        // at the target's position; the adapter's onMove is what reorders its data.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onSwiped(viewHolder, direction);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // super applies the item's dX/dY offset before the swipe background is drawn.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // While swiping, paint a red background with a delete icon behind the item
        if(viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;

            Paint p = new Paint();

            p.setColor(mContext.getResources().getColor(R.color.material_red_500));

            Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_delete_white_24dp);

            // Integer division happens before the conversion to float. For example, a 101px row
            // with a 48px icon gives 50 - 24 = 26.
            float topOffset = itemView.getHeight()/2 - icon.getHeight()/2;
            // Gap of 16 dp between the icon and the row's edge.
            float padding   = Utils.dpToPixel(16);

            // A positive dX means a swipe toward the right, so red fills from the left edge to dX
            // with the icon padded from the left. Otherwise, for example with right=1080 and
            // dX=-300, red spans 780 to 1080 and the icon ends one padding short of 1080. A dX of
            // 0 takes this branch and draws a zero-width rectangle.
            if(dX > 0){
                c.drawRect(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom(), p);
                c.drawBitmap(icon, padding, itemView.getTop() + topOffset, null);
            } else {
                c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), p);
                c.drawBitmap(icon, (float) itemView.getRight() - icon.getWidth() - padding, itemView.getTop() + topOffset, null);
            }
        }
    }
}
