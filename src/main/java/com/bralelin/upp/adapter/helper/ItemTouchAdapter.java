/*
 * Receives the drag and swipe events that ItemTouchCallback forwards, so an adapter can reorder or
 * remove items.
 */
package com.bralelin.upp.adapter.helper;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchAdapter {

    public void onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    public void onSwiped(RecyclerView.ViewHolder holder, int direction);
}
