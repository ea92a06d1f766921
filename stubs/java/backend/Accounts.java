/*
 * The backend stand-in's accounts: SMS codes, registration, login tokens, password reset, owner info,
 * feedback, the social switch, daily sign-in points, and the home data (banners, service phone, version)
 * from stubs/data/home.json. The SMS text is a sign-in service: its stand-in writes the code to the log.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.answer;
import static backend.BackendServer.route;

public class Accounts {

    /** Seconds a login token lives. */
    static final long EXPIRE_IN = 7 * 24 * 3600;
    static final int SIGN_POINTS = 5;
    /** The dog fields a login answer and a profile carry, "" until set. */
    static final String[] DOG_FIELDS = {"dog_name", "dog_sex", "dog_birthday", "cate_name", "weight", "brand_zh",
            "type_name", "birthplace", "dog_family", "studbook", "dog_character", "min_img", "dog_bg", "motion_bg"};

    /** A registered user; public so that tests can see what the server stored. */
    public static class User {
        final String uid;
        public String pwd;
        public int integral;
        String signDay = "";
        boolean loggedIn;
        public boolean show = true;
        public final Map<String, String> owner = new LinkedHashMap<>();
        public final Map<String, String> dog = new LinkedHashMap<>();
        public final List<String> feedback = new ArrayList<>();

        User(String uid, String pwd) {
            this.uid = uid;
            this.pwd = pwd;
            for (String field : DOG_FIELDS) {
                dog.put(field, "");
            }
        }
    }

    public static final Map<String, User> users = new ConcurrentHashMap<>();
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    static final Map<String, Long> tokenTimes = new ConcurrentHashMap<>();
    /** The SMS codes sent, by phone (what the log shows). */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    static void register() {
        route("/a/aliResetMsm.php", r -> {
            String phone = r.param("mobCode");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("backend: SMS code for " + phone + ": " + code);
            return answer("200", "验证码已发送");
        });
        route("/a/userRegister.php", r -> {
            String phone = r.param("mobile");
            String failed = checkCode(phone, r.param("smsCode"), r.param("pwd"));
            if (failed != null) {
                return answer(failed, "");
            }
            if (users.containsKey(phone)) {
                return answer("40", "用户已存在");
            }
            users.put(phone, new User(phone, r.param("pwd")));
            codes.remove(phone);
            return answer("200", "注册成功");
        });
        route("/a/userResetPwd.php", r -> {
            String phone = r.param("phone");
            String failed = checkCode(phone, r.param("smsCode"), r.param("pwd"));
            if (failed != null || !users.containsKey(phone)) {
                return answer(failed != null ? failed : "401", "");
            }
            users.get(phone).pwd = r.param("pwd");
            codes.remove(phone);
            return answer("200", "设置密码成功");
        });
        route("/a/userLogin.php", r -> {
            String phone = r.param("user");
            if (phone.isEmpty() || r.param("passWord").isEmpty()) {
                return answer("401", "请输入密码和账号");
            }
            User user = users.get(phone);
            if (user == null || !user.pwd.equals(r.param("passWord"))) {
                return answer("402", "用户名或者密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, phone);
            tokenTimes.put(token, System.currentTimeMillis());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", user.uid);
            data.put("access_token", token);
            data.put("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            data.put("expire_in", EXPIRE_IN);
            Map<String, Object> points = new LinkedHashMap<>();
            points.put("integral", user.integral == 0 ? "" : String.valueOf(user.integral));
            String first = user.loggedIn ? "1" : "0";
            user.loggedIn = true;
            return answer("200", "001", "firstlogin", first, "data", data, "user", points, "dog", user.dog);
        });
        route("/a/userInfor.php", r -> {
            User user = user(r);
            if (user == null) {
                return answer("401", "登录信息已过期");
            }
            for (String key : new String[]{"name", "address", "phone", "sex"}) {
                user.owner.put(key, r.param(key));
            }
            return answer("200", "修改成功", "data", user.owner);
        });
        route("/a/feedback.php", r -> {
            User user = user(r);
            if (user == null) {
                return answer("106", "登录信息已过期");
            }
            if (r.param("content").trim().isEmpty()) {
                return answer("400", "输入的不能为空");
            }
            user.feedback.add(r.param("content"));
            return answer("200", "感谢您的宝贵意见");
        });
        route("/a/showinfo.php", r -> {
            User user = user(r);
            if (user == null) {
                return answer("400", "登录信息已过期");
            }
            user.show = r.param("show").equals("1");
            return answer("200", user.show ? "已公开您的信息" : "已隐藏您的信息");
        });
        route("/a/sign_ing.php", r -> {
            User user = user(r);
            if (user == null) {
                return answer("401", "登录信息已过期");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (today.equals(user.signDay)) {
                return answer("400", "今天已经签到了");
            }
            user.signDay = today;
            user.integral += SIGN_POINTS;
            return answer("200", "签到成功", "data", points(user));
        });
        route("/a/sign.php", r -> {
            User user = user(r);
            return user == null ? answer("400", "登录信息已过期") : answer("200", "", "data", points(user));
        });
        route("/a/banners.php", r -> answer("200", "", "data", BackendServer.data("home.json")));
    }

    /** The user of the request's token while it is valid, else null. */
    static User user(BackendServer.Request r) {
        String token = r.param("token");
        Long created = tokenTimes.get(token);
        if (created == null || System.currentTimeMillis() - created > EXPIRE_IN * 1000) {
            return null;
        }
        return users.get(tokens.get(token));
    }

    /** The screens' codes: 401 nothing sent, 402 no code requested for the phone, 403 a wrong code. */
    private static String checkCode(String phone, String code, String pwd) {
        if (phone.isEmpty() || pwd.isEmpty()) {
            return "401";
        }
        if (!codes.containsKey(phone)) {
            return "402";
        }
        return codes.get(phone).equals(code) ? null : "403";
    }

    private static Map<String, Object> points(User user) {
        Map<String, Object> points = new LinkedHashMap<>();
        points.put("integral", String.valueOf(user.integral));
        points.put("sign_day", user.signDay);
        return points;
    }
}
