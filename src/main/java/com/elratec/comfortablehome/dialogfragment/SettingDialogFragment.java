/*
 * Reuses the room-dialog layout without its list. The stepper starts from the stored control
 * temperature, clamped to the mode's range, and moves one degree per tap within it; commit passes
 * the value to the listener and dismisses. setOnHighListener must be called before commit is
 * pressed.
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

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.listener.OnHighListener;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.Utils;

/**
 * Picks one temperature for all rooms. Argument "mode" gives the range (mode 1 21..30℃, mode 2 16..24℃, otherwise
 * 16..30℃). Returns (0, temperature).
 */
public class SettingDialogFragment extends DialogFragment {
    private OnHighListener listener;
    private int min = 16;
    private int max = 30;
    private int temp;
    private TextView tvValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_control_set, null);
        // The shared layout holds a room list that this dialog does not use, so it is hidden.
        view.findViewById(R.id.lv_room).setVisibility(View.GONE);
        // A missing or unknown mode keeps 16..30; "1" raises the floor to 21, and "2" lowers the
        // ceiling to 24.
        String mode = getArguments().getString("mode");
        if ("1".equals(mode)) {
            min = 21;
        } else if ("2".equals(mode)) {
            max = 24;
        }
        // Clamps the stored value into the range: a stored 27 in mode 2 starts at 24.
        temp = Math.max(min, Math.min(max, MyTools.getControlTemp()));
        tvValue = view.findViewById(R.id.tv_value);
        tvValue.setText(temp + "℃");
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Equality holds as the stop because temp starts within range and moves by one.
                if (temp == max) {
                    Utils.showTs("不能在增加啦");
                    return;
                }
                temp++;
                tvValue.setText(temp + "℃");
            }
        });
        view.findViewById(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (temp == min) {
                    Utils.showTs("不能在减少啦");
                    return;
                }
                temp--;
                tvValue.setText(temp + "℃");
            }
        });
        view.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws if no listener was set; the first argument is always 0.
                listener.click(0, temp);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Centres the dialog at full width on every resume, once the window exists.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnHighListener(OnHighListener listener) {
        this.listener = listener;
    }
}
