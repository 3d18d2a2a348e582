/*
 * Shows a product's details as a transparent dialog at the bottom of the screen. The values are
 * brand, weight, three dimensions, color type, shelf life and production date, all read as strings
 * from the arguments Bundle. Weight and dimension rows whose value parses to zero are hidden, and
 * the color row is hidden when no color type is given. The commit button only dismisses the
 * dialog. Views bound in onCreateView are released in onDestroyView.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.listener.OnDialogConfirmListener;

public class PinPaiDialogFragment extends DialogFragment {


    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.tv_width)
    TextView tvWidth;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_color_type)
    TextView tvColorType;
    @BindView(R.id.tv_shelf_life)
    TextView tvShelfLife;
    @BindView(R.id.tv_production_date)
    TextView tvProductionDate;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.ll_length)
    LinearLayout llLength;
    @BindView(R.id.ll_width)
    LinearLayout llWidth;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.ll_color_type)
    LinearLayout llColorType;

    /**
     * Placeholder values that onCreateView replaces from the arguments before any view uses them.
     */
    private String brand = "";
    private String weight = "";
    private String length = "";
    private String height = "";
    private String width = "";
    private String color_type = "";
    private String shelf_life = "";
    private String production_date = "";
    Unbinder unbinder;

    private OnDialogConfirmListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.fragment_pinpai, null);
        unbinder=ButterKnife.bind(this,rootView);
        // weight, length, height and width must be numeric text, because Double.valueOf throws on
        // null or non-numeric input.
        Bundle bundle = getArguments();
        brand = bundle.getString("brand");
        weight = bundle.getString("weight");
        length = bundle.getString("length");
        height = bundle.getString("height");
        // Width is read from the key "wight", so callers must store it under that exact key or the
        // parse below gets null and throws.
        width = bundle.getString("wight");
        color_type = bundle.getString("color_type");
        shelf_life = bundle.getString("shelf_life");
        production_date = bundle.getString("production_date");
        // The boxed Double is unboxed for the compare, so "0", "0.0" and "-0" all hide the weight
        // row, while "0.5" keeps it.
        if (Double.valueOf(weight) == 0) {
            llWeight.setVisibility(View.GONE);
        }
        if (Double.valueOf(length) == 0) {
            llLength.setVisibility(View.GONE);
        }
        if (Double.valueOf(height) == 0) {
            llHeight.setVisibility(View.GONE);
        }
        if (Double.valueOf(width) == 0) {
            llWidth.setVisibility(View.GONE);
        }
        // Each number is shown as its original argument string with a unit suffix, not the parsed
        // Double, so "1.50" stays "1.50".
        tvBrand.setText(brand);
        tvWeight.setText(weight + " KG");
        tvLength.setText(length + " 米");
        tvHeight.setText(height + " 米");
        tvWidth.setText(width + " 米");
        tvLength.setText(length + " 米");
        // Only a missing key, which gives null, hides the color row. An empty string still shows
        // it, with no text.
        if (color_type != null) {
            llColorType.setVisibility(View.VISIBLE);
            tvColorType.setText(color_type);
        }
        else {
            llColorType.setVisibility(View.GONE);
        }
        // String concatenation turns a null shelf_life into the text "null" followed by the
        // suffix, so this line does not throw.
        tvShelfLife.setText(shelf_life + " 个月");
        // A value longer than 10 characters is cut to its first 10; for example, 19 characters
        // become 10. A value of 10 characters or fewer is shown whole. production_date must be
        // non-null.
        if (production_date.length() > 10) {
            tvProductionDate.setText(production_date.substring(0, 10));
        } else {
            tvProductionDate.setText(production_date);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Anchors the dialog to the bottom edge at full width, with the height set by its content.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics metric = getActivity().getResources().getDisplayMetrics();
        int height = metric.heightPixels;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    public void setOnDialogConfirmListener(OnDialogConfirmListener listener) {
        this.listener = listener;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run once per view; the Unbinder throws on a second call.
        unbinder.unbind();
    }
    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        // The id check matters because btn_commit is the only click source bound to this method.
        if (view.getId()==R.id.btn_commit){
            dismiss();
        }
    }
}
