/*
 * Shows one read-only line built from the "tip" and "value" arguments, joined by a full-width
 * colon and two spaces, in a titleless, transparent-backed dialog centered at full width and one
 * fifth of the screen height.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratec.comfortablehome.R;

public class TipDialogFragment extends DialogFragment {
    @BindView(R.id.tv)
    TextView tv;
    Unbinder unbinder;
    String tip = "";
    String value = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.activity_control_tip, null);
        tip = getArguments().getString("tip");
        value = getArguments().getString("value");

        unbinder = ButterKnife.bind(this, view);
        // A tip "Mode" with value "Auto" reads "Mode：  Auto"; a missing argument prints as "null"
        // through string concatenation.
        tv.setText(tip + "：  " + value);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;
        // One fifth of the height by integer division: a 1920-pixel-tall screen gives 384 pixels.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height / 5);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view so the field is cleared along with the destroyed view.
        unbinder.unbind();
    }

}
