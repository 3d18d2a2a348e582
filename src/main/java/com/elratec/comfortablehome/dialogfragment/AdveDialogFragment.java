/*
 * Shows an image, loaded by Glide from the "url" argument, in a centred full-width dialog that
 * neither a back press nor an outside touch can close. Tapping the image dismisses the dialog and
 * then calls the confirm listener; tapping the close area only dismisses it.
 * setOnDialogConfirmListener has to be called before the image can be tapped, since the listener
 * is called without a null check.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.listener.OnDialogConfirmListener;

public class AdveDialogFragment extends DialogFragment {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    Unbinder unbinder;


    private OnDialogConfirmListener listener;
    private String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.activity_adve_dialog, null);
        getDialog().setCanceledOnTouchOutside(false);// 外部是否可以点击关闭
        getDialog().setCancelable(false);// 是否可以点击back关闭
        unbinder = ButterKnife.bind(this, view);

        url = getArguments().getString("url");

        // skipMemoryCache(true) makes this load bypass Glide's memory cache.
        Glide.with(getActivity()).load(url)
                .skipMemoryCache(true)
                .into(iv);
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because getWindow() can return null; in that case gravity and size stay as they
        // are.
        if (getDialog().getWindow() != null) {
            this.getDialog().getWindow().setGravity(Gravity.CENTER);
            this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    private void initView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.iv, R.id.ll_close})
    public void onViewClicked(View view) {
        // Dismiss runs first for both targets; the listener is then called for the image only.
        dismiss();
        switch (view.getId()) {
            case R.id.iv:
                listener.confirm();
                break;
            case R.id.ll_close:
                break;
        }
    }

    public void setOnDialogConfirmListener(OnDialogConfirmListener listener) {
        this.listener = listener;

    }

}
