// Stand-in for Android-PickerView 4.x view.TimePickerView: one wheel per field enabled by setType
// (year, month, day, hour, minute, second), starting at setDate; reports the chosen Date on "确定".
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final int firstYear;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          int submitColor, int cancelColor) {
        super(context);
        this.listener = listener;
        this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        firstYear = this.date.get(Calendar.YEAR) - 100;
        for (int i = 0; i < 6; i++) {
            if (type != null && !type[i]) continue;
            int min = i == 0 ? firstYear : (i == 1 ? 0 : (i == 2 ? 1 : 0));
            // Days always run from 1 to 31, whereas the real picker fits them to the month. On
            // submit, the lenient Calendar rolls day 31 of a 30-day month over to the 1st of the
            // next month.
            int max = i == 0 ? firstYear + 200 : (i == 1 ? 11 : (i == 2 ? 31 : (i == 3 ? 23 : 59)));
            String[] values = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                values[v - min] = String.format(Locale.CHINA, i == 0 ? "%d" : "%02d", i == 1 ? v + 1 : v) + UNITS[i];
            }
            pickers[i] = addWheel(values, this.date.get(FIELDS[i]) - min);
        }
    }

    @Override
    protected void onSubmit(View v) {
        Calendar chosen = (Calendar) date.clone();
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            int min = i == 0 ? firstYear : (i == 2 ? 1 : 0);
            chosen.set(FIELDS[i], pickers[i].getValue() + min);
        }
        if (listener != null) listener.onTimeSelect(chosen.getTime(), v);
    }
}
