package com.elratec.comfortablehome.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout. getView gets the tag's container as its last argument (disable it to make
 * the tag untappable); onSelected/unSelected follow the layout's selection, onSelectedClick hears every tap of an
 * enabled tag, and notifyDataChanged rebuilds the tags.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t, View view);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    public void onSelectedClick(int position, View view) {
    }
}
