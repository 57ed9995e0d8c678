package com.obvivio.timepicket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date picking for the stock and business screens: a date picker view, and a dialog that asks a
 * start and an end date and writes "yyyy/MM/dd-yyyy/MM/dd" into a text view.
 */
public class TimePickerShow {

    private final Context context;
    private DatePicker datePicker;

    public TimePickerShow(Context context) {
        this.context = context;
    }

    /**
     * A date picker set to the given date ("yyyy/MM/dd", any non-digit separators), or to today
     * when the text holds no such date.
     */
    public View timePickerView(String date) {
        Calendar c = Calendar.getInstance();
        String[] parts = date == null ? new String[0] : date.trim().split("\\D+");
        datePicker = new DatePicker(context);
        if (parts.length >= 3) {
            try {
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            } catch (NumberFormatException e) {
                c = Calendar.getInstance();
            }
        }
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        return datePicker;
    }

    /**
     * The date of the last picker view, each part followed by its separator, e.g.
     * getTxtTime("/", "/", "", "", "", "") gives "2017/05/04". The picker holds no time of day,
     * so the hour, minute and second separators have nothing to follow.
     */
    public String getTxtTime(String afterYear, String afterMonth, String afterDay, String afterHour,
                             String afterMinute, String afterSecond) {
        return datePicker.getYear() + afterYear + two(datePicker.getMonth() + 1) + afterMonth
                + two(datePicker.getDayOfMonth()) + afterDay;
    }

    /**
     * Asks the start date, then the end date, and shows the range as "start-end" in the view.
     * A range already in the view is where both pickers start.
     */
    public void timePickerAlertDialog(final TextView textView) {
        String[] range = textView.getText().toString().split("-");
        final String end = range.length == 2 ? range[1] : "";
        new AlertDialog.Builder(context)
                .setTitle("开始日期")
                .setView(timePickerView(range.length == 2 ? range[0] : ""))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String start = getTxtTime("/", "/", "", "", "", "");
                        new AlertDialog.Builder(context)
                                .setTitle("结束日期")
                                .setView(timePickerView(end))
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        textView.setText(start + "-" + getTxtTime("/", "/", "", "", "", ""));
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
