package com.elratec.comfortablehome.base;

import android.os.Bundle;

import com.elratec.comfortablehome.mvp.BasePresenter;

/**
 * A screen with a presenter: created and given this view in onCreate, let go in onDestroy.
 */
public abstract class BaseActivityMVP<V, P extends BasePresenter<V>> extends BaseCompatActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
