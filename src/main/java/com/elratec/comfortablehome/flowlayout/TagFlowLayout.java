package com.elratec.comfortablehome.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FlowLayout of the adapter's tags, each in its own container. One tag at a time is selected: tapping an enabled
 * tag selects it (the previous one is unselected), tapping the selected tag unselects it; then onSelectedClick is
 * called. notifyDataChanged rebuilds the tags and clears the selection.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    private int mSelected = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @Override
    public void onChanged() {
        mSelected = -1;
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final FrameLayout container = new FrameLayout(getContext());
            // Set before getView, which may disable the container.
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isEnabled()) {
                        doSelect(position);
                    }
                }
            });
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i), container);
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            container.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            tagView.setClickable(false);
            container.addView(tagView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            addView(container);
        }
    }

    private void doSelect(int position) {
        TagAdapter adapter = mTagAdapter;
        if (mSelected == position) {
            mSelected = -1;
            adapter.unSelected(position, tagViewAt(position));
        } else {
            if (mSelected != -1) {
                int old = mSelected;
                mSelected = -1;
                adapter.unSelected(old, tagViewAt(old));
            }
            mSelected = position;
            adapter.onSelected(position, tagViewAt(position));
        }
        adapter.onSelectedClick(position, tagViewAt(position));
    }

    private View tagViewAt(int position) {
        return ((ViewGroup) getChildAt(position)).getChildAt(0);
    }
}
