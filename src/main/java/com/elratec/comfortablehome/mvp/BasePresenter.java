package com.elratec.comfortablehome.mvp;

/**
 * A presenter holds its view between attachView and detachView; getView is null outside.
 */
public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
