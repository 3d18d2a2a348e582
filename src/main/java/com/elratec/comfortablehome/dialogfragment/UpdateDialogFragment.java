/*
 * Shows a notice that cannot be cancelled, whose body is the "a" argument split into one row per
 * line. The user's choice is reported through OnDialogListener.confirm. Back presses and outside
 * taps are turned off, so the user closes the notice with the OK button or the close area, and
 * each of these dismisses and then calls confirm. The "tag" argument relabels the button when it
 * is "0", and OK reports true only when the tag is "2".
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.listener.OnDialogListener;

//更新提示框
public class UpdateDialogFragment extends DialogFragment {

    /**
     * Stays null when the arguments or "a" are missing, which leaves the body empty.
     */
    String[] contentLines;
    private String content="";
    private String tag="";
    Unbinder unbinder;

    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_close)
    LinearLayout llClose;

    private OnDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.activity_update_dialog, null);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // Bound before the arguments are read because the tag check writes btnOk's text.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            content = getArguments().getString("a");
            tag=getArguments().getString("tag");
            if (content != null) {
                // Example: "Fix login\nFaster sync" gives two rows. A trailing newline adds no
                // empty row, since String.split drops trailing empty strings, but an empty string
                // still yields one empty row.
                contentLines = content.split("\n");
            }
            if (tag!=null&&tag.equals("0")) {
                btnOk.setText("新版本特性(确定)");
            }
        }
        //展示文本
        initView();
        return view;
    }

    private void initView() {

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        if (contentLines != null) {
            for (int i = 0; i < contentLines.length; i++) {
                View lineView = layoutInflater.inflate(R.layout.item_update_text, null);
                TextView tv = lineView.findViewById(R.id.tv_content);
                tv.setText(contentLines[i]);
                llContent.addView(lineView);
            }
        }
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

    @OnClick({R.id.btn_ok, R.id.ll_close})
    public void onViewClicked(View view) {
        // Dismissing first means the dialog is gone before the listener runs, whichever view was
        // tapped.
        dismiss();
        switch (view.getId()) {
            case R.id.btn_ok:
                // With tag "2", OK confirms with true; any other tag, including null, gives false,
                // the same as the close area.
                if("2".equals(tag)){
                    listener.confirm(true);
                }else{
                    listener.confirm(false);
                }

                break;
            case R.id.ll_close:
                listener.confirm(false);
                break;
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }
}
