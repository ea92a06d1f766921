// Stand-in for the PickView library (com.bruce.pickerview.popwindow.DatePickerPopWin): a popup at the
// bottom of the window with year / month / day NumberPickers and cancel / confirm buttons, built in
// code. Confirm reports the date (month counted from 1, text "yyyy-MM-dd") and closes the popup.
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerPopWin extends PopupWindow {
    private final OnDatePickedListener listener;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "Confirm";
        private String textCancel = "Cancel";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int minYear = 1900;
        private int maxYear = 2100;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        /** Button text size in sp. */
        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        /** Picker text size in sp. */
        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /** The date selected when the popup opens, as "yyyy-MM-dd". */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    private DatePickerPopWin(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        listener = builder.listener;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(builder.textCancel);
        cancel.setTextColor(builder.colorCancel);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        Button confirm = new Button(context);
        confirm.setText(builder.textConfirm);
        confirm.setTextColor(builder.colorConfirm);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        buttonRow.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonRow.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
        buttonRow.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar chosen = Calendar.getInstance();
        if (builder.dateChose != null) {
            try {
                chosen.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(builder.dateChose));
            } catch (ParseException e) {
                // Keeps today.
            }
        }
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.viewTextSize,
                context.getResources().getDisplayMetrics());
        yearPicker = picker(context, builder.minYear, builder.maxYear,
                Math.max(builder.minYear, Math.min(builder.maxYear, chosen.get(Calendar.YEAR))), textPx);
        monthPicker = picker(context, 1, 12, chosen.get(Calendar.MONTH) + 1, textPx);
        dayPicker = picker(context, 1, chosen.getActualMaximum(Calendar.DAY_OF_MONTH),
                chosen.get(Calendar.DAY_OF_MONTH), textPx);
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        yearPicker.setOnValueChangedListener(fitDays);
        monthPicker.setOnValueChangedListener(fitDays);
        LinearLayout pickerRow = new LinearLayout(context);
        pickerRow.setOrientation(LinearLayout.HORIZONTAL);
        pickerRow.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickerRow.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickerRow.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(pickerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = yearPicker.getValue();
                int month = monthPicker.getValue();
                int day = dayPicker.getValue();
                if (listener != null) {
                    listener.onDatePickCompleted(year, month, day,
                            String.format(Locale.US, "%d-%02d-%02d", year, month, day));
                }
                dismiss();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** Shows the popup at the bottom of the activity's window. */
    public void showPopWin(Activity activity) {
        // The popup appears at once here and a null activity throws; the library checks the
        // activity for null and slides the picker panel up with an animation.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static NumberPicker picker(Context context, int min, int max, int value, float textPx) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The viewTextSize setting only takes effect here on Android 10 and later, where
        // NumberPicker gains setTextSize; the library's own wheel views apply it on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(textPx);
        }
        return picker;
    }
}
