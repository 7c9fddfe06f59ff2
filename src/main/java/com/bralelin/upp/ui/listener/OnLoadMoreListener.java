package com.bralelin.upp.ui.listener;

/**
 * Callback with no arguments, asking the implementer to load further items.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
