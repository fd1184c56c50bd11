/*
 * Implemented by callers to load the next page when a list asks for one.
 */
package com.melrano.pgs.shopkeeper.view.refresh;

/**
 * 列表滑到底部时请求下一页
 */
public interface LoadMoreListener {
    void onLoadMore();
}
