/*
 * Lets the user pick two whole hours and passes them on as a pair. The hours come in as arguments
 * and show as "HH:00" labels. Tapping a label hides this dialog, opens an hour-only picker, and
 * writes the pick back into the matching field and label. The OnHighListener gets click(0, 0) as
 * the picker opens and click(1, 0) as it closes. Commit posts both hours on the default EventBus
 * as "setTwoTime" and then dismisses the dialog.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.listener.OnHighListener;
import com.elratec.comfortablehome.utils.FirstEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeDialogFragment extends DialogFragment {
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    Unbinder unbinder;
    /**
     * Hour text shown on the labels and posted on commit; a pick writes two-digit 24-hour text
     * such as "07", while an untouched field keeps the argument value.
     */
    private String time1 = "";
    private String time2 = "";

    /**
     * Must be set through setOnHighListener before either label is tapped, since both pickers call
     * it.
     */
    private OnHighListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.activity_control_time, null);
        // Both keys are read as given and shown with ":00" appended, so an argument "8" reads
        // "8:00" until a picker replaces it with "08".
        time1 = getArguments().getString("time1");
        time2 = getArguments().getString("time2");
        // Binding has to come before the setText calls, because it is what fills tvTime1 and
        // tvTime2.
        unbinder = ButterKnife.bind(this, view);

        tvTime1.setText(time1+":00");
        tvTime2.setText(time2+":00");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;
        // Full width and two fifths of the screen height by integer arithmetic: a 1920-pixel-tall
        // screen gives 1920 * 2 / 5 = 768 pixels.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height * 2 / 5);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setOnHighListener(OnHighListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_time1, R.id.tv_time2, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time1:
                pickTime1();
                break;
            case R.id.tv_time2:
                pickTime2();
                break;
            case R.id.btn_commit:
                // The list keeps a fixed order: index 0 is the first hour and index 1 the second.
                List<String> list = new ArrayList<>();
                list.add(time1);
                list.add(time2);
                EventBus.getDefault().post(new FirstEvent("setTwoTime", list));
                dismiss();
                break;
        }
    }

    private void pickTime1() {
        listener.click(0, 0);
        // hide() keeps the dialog and its state, so the picker callbacks can still write the
        // fields and labels and the dismiss listener can show() it again.
        getDialog().hide();

        // The builder below turns on only the fourth of six columns, the hour in
        // year-month-day-hour-minute-second order, and starts it at the current time, so minutes
        // are never picked.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        //弹出时间控件
        final TimePickerView build = new TimePickerBuilder(this.getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // HH is the 24-hour hour padded to two digits: 9 PM gives "21", 7 AM gives "07".
                SimpleDateFormat format = new SimpleDateFormat("HH", Locale.CHINA);

                time1 = format.format(date).toString();
                tvTime1.setText(time1 + ":00");

            }
        })
                .setType(new boolean[]{false, false, false, true, false, false})
                .setDate(selectedDate)
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                .build();
        // When the picker closes, the listener gets click(1, 0), pairing the click(0, 0) sent
        // before hiding, and this dialog is shown again.
        build.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object dialogInterface) {
                listener.click(1, 0);
                getDialog().show();
            }
        });
        build.show();
    }

    /**
     * Same flow as pickTime1(), but it writes time2 and tvTime2.
     */
    private void pickTime2() {
        listener.click(0, 0);
        getDialog().hide();
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        //弹出时间控件
        final TimePickerView build = new TimePickerBuilder(this.getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                SimpleDateFormat format = new SimpleDateFormat("HH", Locale.CHINA);
                time2 = format.format(date).toString();
                tvTime2.setText(time2 + ":00");
            }
        })
                .setType(new boolean[]{false, false, false, true, false, false})
                .setDate(selectedDate)
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                .build();
        build.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object dialogInterface) {
                listener.click(1, 0);
                getDialog().show();
            }
        });
        build.show();
    }

}
