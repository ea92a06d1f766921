/*
 * The backend stand-in's part for the dog's profile: brands and food types (stubs/data/brands.json), the stored
 * dog (the user's dog map in Accounts, which the login answer carries), and uploaded pictures.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static backend.BackendServer.answer;
import static backend.BackendServer.route;

public class Profiles {

    /** The parameters editDog takes and the dog fields they set. */
    private static final String[][] DOG_PARAMS = {{"name", "dog_name"}, {"sex", "dog_sex"},
            {"birthday", "dog_birthday"}, {"cate", "cate_name"}, {"character", "dog_character"}, {"weight", "weight"},
            {"brand_zh", "brand_zh"}, {"type_name", "type_name"}, {"birthplace", "birthplace"},
            {"family", "dog_family"}, {"studbook", "studbook"}};
    /** The upload actions and the dog field that then carries the picture's URL. */
    private static final Map<String, String> PICTURES = new HashMap<>();
    private static final String HOST = "http://www.server.example";
    private static final AtomicInteger uploaded = new AtomicInteger();

    static void register() {
        PICTURES.put("icon", "min_img");
        PICTURES.put("iconbg", "dog_bg");
        PICTURES.put("motion_bg", "motion_bg");
        route("/a/brand.php", r -> {
            List<Map<String, String>> brands = new ArrayList<>();
            for (JsonElement brand : BackendServer.data("brands.json").getAsJsonArray()) {
                Map<String, String> names = new LinkedHashMap<>();
                names.put("brand_zh", brand.getAsJsonObject().get("brand_zh").getAsString());
                names.put("brand_en", brand.getAsJsonObject().get("brand_en").getAsString());
                brands.add(names);
            }
            return answer("200", "", "data", brands);
        });
        route("/a/sub_brand.php", r -> {
            String name = r.param("brand");
            for (JsonElement element : BackendServer.data("brands.json").getAsJsonArray()) {
                JsonObject brand = element.getAsJsonObject();
                if (!name.isEmpty() && (name.equals(brand.get("brand_zh").getAsString())
                        || name.equals(brand.get("brand_en").getAsString()))) {
                    List<Map<String, String>> types = new ArrayList<>();
                    for (JsonElement type : brand.getAsJsonArray("types")) {
                        Map<String, String> food = new LinkedHashMap<>();
                        food.put("type_name", type.getAsString());
                        types.add(food);
                    }
                    return answer("200", "", "data", types);
                }
            }
            return answer("404", "没有这个品牌");
        });
        BackendServer.Api dog = r -> {
            Accounts.User user = Accounts.user(r);
            if (user == null) {
                return answer("401", "登录信息已过期");
            }
            if (r.param("action").equals("editDog")) {
                for (String[] pair : DOG_PARAMS) {
                    user.dog.put(pair[1], r.param(pair[0]));
                }
                return answer("200", "修改成功", "data", user.dog);
            }
            return r.param("action").equals("userDog") ? answer("200", "", "data", user.dog) : answer("400", "未知操作");
        };
        route("/a/userDogInfor.php", dog);
        route("/app/userDogInfor.php", dog);
        route("/a/androidphp.php", r -> {
            Accounts.User user = Accounts.user(r);
            if (user == null) {
                return answer("401", "登录信息已过期");
            }
            String field = PICTURES.get(r.param("action"));
            byte[] picture = r.files.get("uploadfile");
            if (field == null || picture == null || picture.length == 0) {
                return answer("400", "没有上传图片");
            }
            String path = "/uploads/" + user.uid + "_" + r.param("action") + "_" + uploaded.incrementAndGet() + ".jpg";
            BackendServer.uploads.put(path, picture);
            BackendServer.uploads.remove(user.dog.get(field).replace(HOST, ""));
            user.dog.put(field, HOST + path);
            return answer("200", "上传成功", "data", HOST + path);
        });
    }
}
