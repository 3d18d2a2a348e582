/*
 * Asks the user to accept or refuse the privacy policy before going on. Back presses and outside
 * taps cannot cancel the dialog, so the user ends it with the agree or refuse label. Each label
 * reports true or false to OnDialogListener.confirm and then dismisses. The message marks the
 * policy title with a MyCheckTextView span, and the TextView is set up to pass taps to spans.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.custom.MyCheckTextView;
import com.elratec.comfortablehome.listener.OnDialogListener;

/**
 * 隐私相关政策确认框
 */
public class YinsiDialogFragment extends DialogFragment {
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * Must be set through setOnDialogListener before either label can be tapped, as both click
     * branches call it.
     */
    private OnDialogListener listener;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_yinsi, null);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        unbinder = ButterKnife.bind(this, view);

        SpannableString spannableString= new SpannableString("为了加强对您个人信息的保护，请您仔细阅读并确认《隐私相关政策》，我们将严格按照政策内容使用和保护您的个人信息，为您提供更好的服务，感谢您的信任");
        // Offsets 23 to 31, with the end exclusive, cover the eight characters 《隐私相关政策》 including
        // both brackets; editing the sentence before them shifts this range.
        spannableString.setSpan(new MyCheckTextView(getActivity()),23,31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        // LinkMovementMethod makes the TextView hand taps to clickable spans in its text; without
        // it, taps on the title would not reach such a span.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);  //设置点击后的颜色为透明
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.CENTER);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }


    @OnClick({R.id.tv_agree, R.id.tv_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                // The listener runs before dismiss(), the reverse of the update dialog's order.
                listener.confirm(true);
                dismiss();
                break;
            case R.id.tv_refuse:
                listener.confirm(false);
                dismiss();
                break;
        }
    }
}
