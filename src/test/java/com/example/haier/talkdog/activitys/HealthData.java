package com.example.haier.talkdog.activitys;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.SleepMorning;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Accounts;

import static org.junit.Assert.assertEquals;

/** Test data of the health screens: an owner whose dog has a weight and birthday, and the rows the collar sync stores. */
class HealthData {
    static final String[] HOURS = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
            "Eleven", "Twelvw", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eightteen", "Nineteen", "Twenty",
            "Twenty_one", "Twenty_two", "Twenty_three"};

    /** Logs in, then gives the dog the weight and birthday the profile screens would have stored (server and app). */
    static void loginWithDog(String phone, String weight, String birthday) throws Exception {
        Backend.login(phone, "123456");
        Map<String, String> dog = Accounts.users.get(phone).dog;
        dog.put("weight", weight);
        dog.put("dog_birthday", birthday);
        SharePerfencesHelper.putString("dog_weight", weight);
        SharePerfencesHelper.putString("dog_birthday", birthday);
    }

    /** Stores a sleep or exercise row for the day daysBack days before today with these minutes from 0:00 on. */
    static void store(SleepMorning row, int daysBack, int... minutes) throws Exception {
        Calendar day = day(daysBack);
        row.setYear(day.get(Calendar.YEAR));
        row.setMonth(day.get(Calendar.MONTH) + 1);
        row.setDay(day.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < minutes.length; i++) {
            SleepMorning.class.getMethod("set" + HOURS[i], int.class).invoke(row, minutes[i]);
        }
        LiteOrmDBUtil.createDb(RuntimeEnvironment.getApplication(), "translation");
        LiteOrmDBUtil.insert(row);
    }

    /** The birthday of a dog that many years old, "yyyy-MM-dd". */
    static String bornYearsAgo(int years) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -years);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    static Calendar day(int daysBack) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        return day;
    }

    /** The reports' date label: "M.dd" (or "MM.dd" in November and December). */
    static String label(int daysBack) {
        String pattern = Calendar.getInstance().get(Calendar.MONTH) < 10 ? "M.dd" : "MM.dd";
        return new SimpleDateFormat(pattern).format(day(daysBack).getTime());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The bar chart of a card of the reports. */
    static BarChart chart(Activity report, int card) {
        return (BarChart) report.findViewById(card).findViewById(R.id.barchart);
    }

    static void assertBar(BarModel bar, String label, int value) {
        assertEquals(label, bar.getLegendLabel());
        assertEquals(value, (int) bar.getValue());
    }

    /** Column 1-4 of a week card: its height and the label of the seven days ending endDaysBack days ago. */
    static void assertWeek(View card, int column, int height, int endDaysBack) {
        View line = card.findViewById(new int[]{R.id.line1, R.id.line2, R.id.line3, R.id.line4}[column - 1]);
        TextView data = (TextView) card.findViewById(new int[]{R.id.data1, R.id.data2, R.id.data3, R.id.data4}[column - 1]);
        assertEquals(height, line.getLayoutParams().height);
        assertEquals(label(endDaysBack + 6) + "-" + label(endDaysBack), data.getText().toString());
    }

    /** A month chart: the transparent scale bar, then the last 12 months with these values (index: months back). */
    static void assertMonths(List<BarModel> bars, int scale, int[] byMonthsBack, boolean newestFirst) {
        assertEquals(13, bars.size());
        assertEquals(scale, (int) bars.get(0).getValue());
        Calendar month = Calendar.getInstance();
        for (int i = 0; i < 12; i++) {
            assertBar(bars.get(newestFirst ? i + 1 : 12 - i), String.valueOf(month.get(Calendar.MONTH) + 1), byMonthsBack[i]);
            month.add(Calendar.MONTH, -1);
        }
    }

    /** How many months before the current one the day daysBack days ago lies. */
    static int monthsBack(int daysBack) {
        Calendar now = Calendar.getInstance();
        Calendar day = day(daysBack);
        return now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - day.get(Calendar.YEAR) * 12 - day.get(Calendar.MONTH);
    }
}
