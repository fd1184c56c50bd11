/*
 * Builds one TagView per adapter item and adds it to the flow rows, rebuilding every tag whenever
 * the adapter reports a change. Each wrapper takes over the tag's layout params and click
 * handling. It starts checked only if its position is in the adapter's pre-checked set.
 */
package com.melrano.pgs.shopkeeper.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签流式布局：每个标签包在一个TagView里。点击只通知OnTagClickListener，选中状态由调用方设置
 * （TagView.setChecked）或由TagAdapter.setSelectedList预先给出。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        // The layout registers itself with the adapter and builds at once, so tags appear without
        // a separate notify call.
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged() {
        // Every change removes and recreates all tags, so a checked state set directly on a
        // TagView is lost unless its position is in the pre-checked set.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView tagView = new TagView(getContext());
            // The tag mirrors its wrapper's drawable state, so a checked TagView shows the tag's
            // state_checked look.
            tag.setDuplicateParentStateEnabled(true);
            // The wrapper takes the tag's params, margins included, so flow spacing follows the
            // tag's own params; the tag then fills the wrapper.
            if (tag.getLayoutParams() != null) {
                tagView.setLayoutParams(generateLayoutParams(tag.getLayoutParams()));
            } else {
                tagView.setLayoutParams(generateDefaultLayoutParams());
            }
            tagView.addView(tag, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tagView.setChecked(tagAdapter.getPreCheckedList().contains(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // The view passed is the TagView wrapper, and position is the index
                        // captured when the tag was built.
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }
}
