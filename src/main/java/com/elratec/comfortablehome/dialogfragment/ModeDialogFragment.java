/*
 * Shows a borderless, transparent dialog with four mode choices. Its backgrounds show the current
 * "mode" and "isLiveHome" arguments. A tap closes the dialog and passes a code from "1" to "5" to
 * the OnModeListener. The arguments Bundle must be set before the dialog is shown, and
 * setOnModeListener must be called before any tap, since onViewClicked calls the listener without
 * a null check. Views bound in onCreateView are released in onDestroyView.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.listener.OnModeListener;

public class ModeDialogFragment extends DialogFragment {
    @BindView(R.id.ll_xinfeng)
    LinearLayout llXinfeng;
    @BindView(R.id.ll_lijia)
    LinearLayout llLijia;
    @BindView(R.id.ll_zhileng)
    LinearLayout llZhileng;
    @BindView(R.id.ll_zhire)
    LinearLayout llZhire;
    /**
     * Overwritten from the arguments in onCreateView. Bundle.getString returns null for a missing
     * key, and then mode.equals would throw.
     */
    private String mode = "";
    private String xfms = "";
    private OnModeListener listener;
    private boolean isLiveHome;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before the content view is attached, or the window feature request fails.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.activity_control_mode2, null);
        unbinder=ButterKnife.bind(this,rootView);
        mode=getArguments().getString("mode");
        xfms=getArguments().getString("xfms");
        isLiveHome = getArguments().getBoolean("isLiveHome", false);
        // "1" gives llZhileng the bg2 background and llZhire the bg_60 one, and "2" swaps them.
        // Any other value leaves both as the layout sets them.
        if(mode.equals("1")){
            llZhileng.setBackgroundResource(R.drawable.shape_control_bg2);
            llZhire.setBackgroundResource(R.drawable.shape_control_bg_60);
        }else if(mode.equals("2")){
            llZhileng.setBackgroundResource(R.drawable.shape_control_bg_60);
            llZhire.setBackgroundResource(R.drawable.shape_control_bg2);
        }else if(mode.equals("3")||mode.equals("4")||mode.equals("0")){
            if (xfms.equals("1")) {
            }
        }
        // The llLijia background follows isLiveHome and does not depend on mode.
        if (isLiveHome) {
            llLijia.setBackgroundResource(R.drawable.shape_control_bg2);
        }else {
            llLijia.setBackgroundResource(R.drawable.shape_control_bg_60);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Centers the dialog at full width and two-thirds of the screen height. Multiplying before
        // dividing keeps precision: a 1001-pixel screen gives 2002/3 = 667, where 1001/3*2 would
        // give 666.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics metric = getActivity().getResources().getDisplayMetrics();
        int height = metric.heightPixels;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,2*height/3);
    }

    public void setOnModeListener(OnModeListener listener) {
        this.listener = listener;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings when the view goes away. The Unbinder throws if it is
        // called a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_zhileng, R.id.ll_zhire, R.id.ll_xinfeng, R.id.ll_lijia})
    public void onViewClicked(View view) {
        // The dialog is dismissed before the listener runs, so the listener sees a dialog that is
        // already closing.
        dismiss();
        switch (view.getId()) {
            case R.id.ll_zhileng:
                listener.click("1");
                break;
            case R.id.ll_zhire:
                listener.click("2");
                break;
            case R.id.ll_xinfeng:
                listener.click("3");
                break;
            case R.id.ll_lijia:
                // The same ll_lijia tap reports "4" when isLiveHome is true and "5" otherwise, so
                // the code flips with the state shown on opening.
                if (isLiveHome) {
                    listener.click("4");
                } else {
                    listener.click("5");
                }
                break;
        }
    }
}
