/*
 * The backend stand-in's part for the pet encyclopedia: breeds (paged), feeding, diet and body language, all from
 * stubs/data/encyclopedia.json; the pictures it names lie in stubs/data/img/.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static backend.BackendServer.answer;
import static backend.BackendServer.route;

public class Encyclopedia {

    static void register() {
        route("/a/dog_cate.php", r -> {
            JsonArray breeds = data().getAsJsonArray("dog_cate");
            int page = number(r.param("page"), 1);
            int pageSize = number(r.param("pageSize"), 10);
            JsonArray shown = new JsonArray();
            for (long i = (page - 1L) * pageSize; i < (long) page * pageSize && i < breeds.size(); i++) {
                shown.add(breeds.get((int) i));
            }
            return answer("200", "", "data", map("dog_cate", shown));
        });
        route("/a/dog_feed.php", r -> answer("200", "", "data", map("dog_feed", data().get("dog_feed"))));
        route("/a/dog_diet.php", r -> answer("200", "", "data",
                map("dog_diet", data().get("dog_diet"), "dog_remind", data().get("dog_remind"))));
        route("/a/dog_motion.php", r -> answer("200", "", "data", data().get("motion")));
    }

    private static JsonObject data() throws Exception {
        return BackendServer.data("encyclopedia.json").getAsJsonObject();
    }

    /** A page number or size: a positive whole number, else the default. */
    private static int number(String value, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
