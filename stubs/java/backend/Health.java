/*
 * The backend stand-in's part for health: the calorie analysis and the calorie diary.
 * Both work from the dog's weight (kg) and age (months): its resting need is 70 * kg^0.75 kcal a day, burnt
 * at that rate per minute asleep and three times it per minute of exercise; its daily need is the resting
 * need times a factor for its age; food gives 3.5 kcal a gram. Weight and age come from the request or else
 * from the token's dog.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.answer;
import static backend.BackendServer.route;

public class Health {

    static void register() {
        // data: sleep, sport, calorie, feed, each with least_value, max_value, peak, suggest_data,
        // suggest_value, tips and value_data (strings)
        route("/a/calorie.php", r -> {
            Accounts.User user = Accounts.user(r);
            if (user == null && r.param("weight").isEmpty()) {
                return answer("406", "尚未登录");
            }
            double kg = number(r.param("weight").isEmpty() ? user.dog.get("weight") : r.param("weight"));
            if (kg <= 0) {
                return answer("401", "请完善狗狗信息");
            }
            double months = !r.param("age").isEmpty() ? number(r.param("age"))
                    : user != null ? months(user.dog.get("dog_birthday")) : -1;
            int sleep = (int) number(r.param("sleep_time"));
            int sport = (int) number(r.param("time"));
            double perMinute = 70 * Math.pow(kg, 0.75) / 1440;

            int sleepHours = months >= 0 && months < 12 ? 18 : months >= 84 ? 16 : 13;
            Map<String, String> sleepItem = item(sleepHours - 2, sleepHours + 2, sleepHours + 2, sleepHours,
                    sleepHours + "小时", sleep, judge(sleep, (sleepHours - 2) * 60, (sleepHours + 2) * 60,
                            "还没有睡眠记录，请同步项圈", "睡眠不足，让狗狗多休息", "睡眠充足", "睡眠偏多，多带狗狗活动"));
            int sportMinutes = sportMinutes(kg);
            Map<String, String> sportItem = item(sportMinutes / 2, sportMinutes * 2, sportMinutes * 2, sportMinutes,
                    sportMinutes + "分钟", sport, judge(sport, sportMinutes / 2, sportMinutes * 2,
                            "还没有运动记录，请同步项圈", "运动不足，多带狗狗出去走走", "运动量合适", "运动过量，注意让狗狗休息"));
            double factor = months < 0 ? 1.6 : months < 4 ? 3.0 : months < 12 ? 2.0 : months >= 84 ? 1.4 : 1.6;
            long need = Math.round(70 * Math.pow(kg, 0.75) * factor);
            double burnt = Math.round((sleep + 3 * sport) * perMinute * 10) / 10.0;
            Map<String, String> calorieItem = item(Math.round(need * 0.9), Math.round(need * 1.1), need, need,
                    need + "kcal", burnt, burnt == 0 ? "还没有消耗记录，请同步项圈"
                            : "今天已消耗" + Math.round(burnt * 100 / need) + "%的每日所需热量");
            long grams = Math.round(need / 3.5);
            Map<String, String> feedItem = item(Math.round(grams * 0.9), Math.round(grams * 1.1), grams, grams,
                    grams + "克", Math.round(burnt / 3.5), months >= 0 && months < 12 ? "幼犬每天分3到4次喂食"
                            : months >= 84 ? "老年犬少量多餐，选择易消化的食物" : "成犬每天分2次喂食");
            return answer("200", "", "data", Arrays.asList(sleepItem, sportItem, calorieItem, feedItem));
        });
        // day (7), week (4) and month (12) exercise minutes arrive oldest first; the calories go back newest
        // first, with value the day's calorie target of the suggested exercise
        route("/a/caloriediary.php", r -> {
            Accounts.User user = Accounts.user(r);
            if (user == null) {
                return answer("406", "尚未登录");
            }
            double kg = number(r.param("weight").isEmpty() ? user.dog.get("weight") : r.param("weight"));
            if (kg <= 0) {
                return answer("401", "请完善狗狗信息");
            }
            double perMinute = 3 * 70 * Math.pow(kg, 0.75) / 1440;
            Map<String, Object> data = new LinkedHashMap<>();
            for (String name : new String[]{"day", "week", "month"}) {
                List<Double> calories = new ArrayList<>();
                for (String minutes : r.list(name)) {
                    calories.add(Math.round(number(minutes) * perMinute * 10) / 10.0);
                }
                Collections.reverse(calories);
                data.put(name, calories);
            }
            data.put("value", Math.round(sportMinutes(kg) * perMinute * 10) / 10.0);
            return answer("200", "", "data", data);
        });
    }

    /** Minutes of exercise a day a dog of that weight needs. */
    private static int sportMinutes(double kg) {
        return kg < 10 ? 30 : kg < 25 ? 60 : 90;
    }

    private static Map<String, String> item(Object least, Object max, Object peak, Object suggestData,
                                            String suggestValue, Object value, String tips) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("least_value", String.valueOf(least));
        item.put("max_value", String.valueOf(max));
        item.put("peak", String.valueOf(peak));
        item.put("suggest_data", String.valueOf(suggestData));
        item.put("suggest_value", suggestValue);
        item.put("tips", tips);
        item.put("value_data", String.valueOf(value));
        return item;
    }

    private static String judge(int value, int least, int max, String none, String low, String good, String high) {
        return value == 0 ? none : value < least ? low : value > max ? high : good;
    }

    /** Whole 30-day months since a "yyyy-MM-dd" birthday, or -1 when there is none. */
    private static double months(String birthday) {
        try {
            long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(birthday).getTime()) / 86400000;
            return days / 30;
        } catch (Exception e) {
            return -1;
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
