/*
 * Groups what one comment entry needs on screen: an add-picture adapter with its list of picture
 * strings, a text field and a rating bar. It holds live view references, so it belongs to the
 * screen whose views it holds.
 */
package com.elratec.comfortablehome.bean;

import android.widget.EditText;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.elratec.comfortablehome.adapter.RecycleAddPicAdapter;

import java.util.List;

public class CommentPicBean {
    private RecycleAddPicAdapter recycleAdapter;
    private List<String> recycleList;
    private EditText et_comment;
    private SimpleRatingBar rt;

    public List<String> getRecycleList() {
        return recycleList;
    }

    /**
     * Stores the given list itself, so later changes to that list are seen through the getter.
     */
    public void setRecycleList(List<String> recycleList) {
        this.recycleList = recycleList;
    }

    public RecycleAddPicAdapter getRecycleAdapter() {
        return recycleAdapter;
    }

    public void setRecycleAdapter(RecycleAddPicAdapter recycleAdapter) {
        this.recycleAdapter = recycleAdapter;
    }

    public SimpleRatingBar getRt() {
        return rt;
    }

    public void setRt(SimpleRatingBar rt) {
        this.rt = rt;
    }

    public EditText getEt_comment() {
        return et_comment;
    }

    public void setEt_comment(EditText et_comment) {
        this.et_comment = et_comment;
    }
}
