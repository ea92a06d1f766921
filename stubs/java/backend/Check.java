/*
 * The backend stand-in's part for the symptom check and the device binding by QR code. The illnesses and
 * sub-health entries (each with its symptoms: the app's English key and the Chinese label) and the device codes
 * that were made come from stubs/data/illness.json. A device's QR code is http://www.abc.example/a/c.php?K=<code>.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.answer;
import static backend.BackendServer.route;

public class Check {

    /** The uid each bound device code belongs to. */
    public static final Map<String, String> bindings = new ConcurrentHashMap<>();

    static void register() {
        route("/a/illness.php", r -> {
            List<String> keys = r.list("illness");
            if (keys.isEmpty()) {
                return answer("400", "请选择症状");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("illness", find("illness", "sym_name", keys, null, false));
            data.put("sub_health", find("sub_health", "s_health_name", keys, null, false));
            return answer("200", "", "data", data);
        });
        route("/a/checkkey.php", r -> {
            String word = r.param("key").trim();
            if (word.isEmpty()) {
                return answer("400", "内容不能为空");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("check_key", find("illness", "sym_name", null, word, true));
            data.put("sub_health", find("sub_health", "s_health_name", null, word, false));
            return answer("200", "", "data", data);
        });
        route("/a/check_code.php", r -> {
            Accounts.User user = Accounts.user(r);
            String code = r.param("K");
            if (user == null) {
                return page("登录信息已过期，请重新登录后再扫码绑定");
            }
            boolean made = false;
            for (JsonElement device : BackendServer.data("illness.json").getAsJsonObject().getAsJsonArray("devices")) {
                made |= device.getAsString().equals(code);
            }
            if (!made) {
                return page("无效的设备码，请扫描设备上的二维码");
            }
            String owner = bindings.putIfAbsent(code, user.uid);
            if (owner != null && !owner.equals(user.uid)) {
                return page("设备 " + code + " 已被其他账号绑定");
            }
            return page("绑定成功：设备 " + code + " 已绑定到账号 " + user.uid);
        });
    }

    /**
     * The entries of the data file's list that have one of the keys among their symptoms, or whose name or a
     * symptom's label contains the word; those with more hits first. Each is given without its symptoms,
     * and with sym_key (its symptoms' keys) when asked.
     */
    private static List<JsonObject> find(String list, String name, List<String> keys, String word, boolean withKey)
            throws Exception {
        List<JsonObject> found = new ArrayList<>();
        List<Integer> hits = new ArrayList<>();
        for (JsonElement element : BackendServer.data("illness.json").getAsJsonObject().getAsJsonArray(list)) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject symptoms = entry.remove("symptoms").getAsJsonObject();
            int hit = word != null && entry.get(name).getAsString().contains(word) ? 1 : 0;
            for (Map.Entry<String, JsonElement> symptom : symptoms.entrySet()) {
                if (keys != null ? keys.contains(symptom.getKey()) : symptom.getValue().getAsString().contains(word)) {
                    hit++;
                }
            }
            if (hit == 0) {
                continue;
            }
            if (withKey) {
                entry.addProperty("sym_key", String.join(",", symptoms.keySet()));
            }
            int at = 0;
            while (at < hits.size() && hits.get(at) >= hit) {
                at++;
            }
            found.add(at, entry);
            hits.add(at, hit);
        }
        return found;
    }

    private static String page(String message) {
        return "<html><head><meta charset=\"utf-8\"><title>设备绑定</title></head><body><h3>" + message
                + "</h3></body></html>";
    }
}
