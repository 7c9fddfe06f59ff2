package com.bralelin.upp.adapter.helper;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter over a Cursor, in the manner of CursorAdapter. The cursor must have an
 * "_id" column: it gives the item ids, which the rows hand to their click listeners through
 * ViewHolder.getItemId(). The cursor is owned by its loader, so swapCursor does not close it.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor mCursor;
    private boolean mDataValid;
    private int mRowIdColumn;

    public CursorRecyclerAdapter(Cursor cursor) {
        // Stable ids make ViewHolder.getItemId() return the row's _id.
        setHasStableIds(true);
        init(cursor);
    }

    private void init(Cursor cursor) {
        mCursor = cursor;
        mDataValid = cursor != null;
        mRowIdColumn = mDataValid ? cursor.getColumnIndexOrThrow("_id") : -1;
    }

    /**
     * Binds the row the cursor is moved to.
     */
    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        onBindViewHolder(holder, mCursor);
    }

    @Override
    public int getItemCount() {
        return mDataValid ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (mDataValid && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mRowIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Swaps in a new cursor (null allowed) and returns the old one without closing it.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == mCursor) {
            return null;
        }
        Cursor oldCursor = mCursor;
        init(newCursor);
        notifyDataSetChanged();
        return oldCursor;
    }
}
