// Stand-in for the app's backend, which can't be had: the account endpoints (login, profile, password, feedback, uploads).
package backend;

import static backend.Req.num;
import static backend.Req.pick;
import static backend.Req.refuse;
import static backend.Req.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Map<String, Server.Api> routes) {
        routes.put("api/user/post-login", AccountApi::login);
        routes.put("api/user/get-user-ext", AccountApi::userInfo);
        routes.put("api/user/update-user-item", AccountApi::updateItem);
        routes.put("api/file/upload-img", AccountApi::uploadImage);
        routes.put("api/user/feedback", AccountApi::feedback);
        routes.put("api/user/modify-password", AccountApi::modifyPassword);
        routes.put("api/user/advert-click", AccountApi::advertClick);
        routes.put("api/waybill/refresh", AccountApi::refreshTime);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** UserModel: {user_info:{...}} with a fresh login_token. */
    static JsonObject userModel(Req r, JsonObject user) {
        JsonObject info = pick(user, "role_type", "user_id", "user_name", "mobile", "avatar_url", "refresh_time",
                "recommend_url", "statistic_url", "email", "verify_status");
        info.addProperty("login_token", r.store.newSession(user));
        info.addProperty("about_us_url", Server.absolute(str(user, "about_us_url")));
        JsonObject model = new JsonObject();
        model.add("user_info", info);
        return model;
    }

    /** {mobile, login_code = MD5 of the password, login_type} */
    private static Object login(Req r) {
        String mobile = r.need("mobile");
        String code = r.need("login_code");
        JsonObject user = r.store.user(mobile);
        if (user == null) {
            throw refuse("用户不存在");
        }
        if (!code.equalsIgnoreCase(str(user, "login_code"))) {
            throw refuse("密码错误");
        }
        return userModel(r, user);
    }

    /** UserInfoModel of the logged-in user, with the departments of its company. */
    private static Object userInfo(Req r) {
        JsonObject user = r.user();
        JsonObject company = r.store.find("companies", "id", num(user, "company_id"));
        JsonObject info = pick(user, "nick_name", "user_name", "gender", "mobile", "department_id", "email");
        info.addProperty("img_url", str(user, "avatar_url"));
        info.addProperty("company_name", str(company, "name"));
        info.add("department_list", company != null && company.has("departments") ? company.get("departments").deepCopy() : new JsonArray());
        return info;
    }

    /** {type: 1 avatar, 2 nickname, 3 name, 4 sex (1/2), 5 email, 6 department id; content} */
    private static Object updateItem(Req r) {
        JsonObject user = r.user();
        int type = r.integer("type", 0);
        String content = r.need("content");
        switch (type) {
            case 1:
                user.addProperty("avatar_url", content);
                break;
            case 2:
                user.addProperty("nick_name", content);
                break;
            case 3:
                user.addProperty("user_name", content);
                break;
            case 4:
                if (!content.equals("1") && !content.equals("2")) {
                    throw refuse("性别不正确");
                }
                user.addProperty("gender", Integer.parseInt(content));
                break;
            case 5:
                if (!content.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw refuse("邮箱格式不对");
                }
                user.addProperty("email", content);
                break;
            case 6:
                if (!departmentIds(r, user).contains(content)) {
                    throw refuse("部门不存在");
                }
                user.addProperty("department_id", content);
                break;
            default:
                throw refuse("type不正确");
        }
        return null;
    }

    private static List<String> departmentIds(Req r, JsonObject user) {
        List<String> ids = new ArrayList<>();
        JsonObject company = r.store.find("companies", "id", num(user, "company_id"));
        if (company != null && company.has("departments")) {
            company.getAsJsonArray("departments").forEach(d -> ids.add(str(d.getAsJsonObject(), "id")));
        }
        return ids;
    }

    /** Multipart: part "file" (the image) and part "token" (the login token) → {url: "images/..."}. */
    private static Object uploadImage(Req r) {
        byte[] token = r.parts.get("token");
        if (r.store.sessionUser(token == null ? null : new String(token, StandardCharsets.UTF_8).trim()) == null) {
            throw new Req.Refused(201, "登录失效,请重新登录");
        }
        byte[] file = r.parts.get("file");
        if (file == null || file.length == 0) {
            throw refuse("file不能为空");
        }
        String name = r.fileNames.getOrDefault("file", "");
        String ext = name.matches(".*\\.[A-Za-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        // The app strips "/" from the url it then saves as avatar (NetRequest.commonParams) and puts one back
        // after "images" when it shows it, so the url has no other "/".
        String url = r.store.saveUpload(ext, file);
        JsonObject reply = new JsonObject();
        reply.addProperty("url", url);
        return reply;
    }

    /** {question} */
    private static Object feedback(Req r) {
        JsonObject user = r.user();
        JsonObject row = new JsonObject();
        row.addProperty("id", r.store.nextId("feedbacks", "id"));
        row.addProperty("user_id", num(user, "user_id"));
        row.addProperty("question", r.need("question"));
        row.addProperty("create_time", now());
        r.store.rows("feedbacks").add(row);
        return null;
    }

    /** {old_password, new_password}, both lowercase hex MD5. */
    private static Object modifyPassword(Req r) {
        JsonObject user = r.user();
        String old = r.need("old_password");
        String fresh = r.need("new_password");
        if (!old.equalsIgnoreCase(str(user, "login_code"))) {
            throw refuse("原密码错误");
        }
        user.addProperty("login_code", fresh.toLowerCase());
        return null;
    }

    /** {advert_id, click_time}: recorded in the table advert_clicks. */
    private static Object advertClick(Req r) {
        JsonObject user = r.user();
        String advert = r.need("advert_id");
        if (r.store.find("adverts", "id", advert) == null) {
            throw refuse("广告不存在");
        }
        JsonObject click = new JsonObject();
        click.addProperty("user_id", num(user, "user_id"));
        click.addProperty("advert_id", Integer.parseInt(advert));
        click.addProperty("click_time", r.str("click_time").isEmpty() ? now() : r.str("click_time"));
        r.store.rows("advert_clicks").add(click);
        return null;
    }

    /** The receipt QR's time: a new one (ms) becomes the user's refresh_time; the data is that Long. */
    private static Object refreshTime(Req r) {
        JsonObject user = r.user();
        long now = System.currentTimeMillis();
        user.addProperty("refresh_time", String.valueOf(now));
        return now;
    }
}
