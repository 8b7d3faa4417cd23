// Stand-in for the app's backend, which can't be had: projects (lookup by contract, bind/create, list, delete),
// their members and the company's departments, statements (sites, preview), production plans and export tasks.
package backend;

import static backend.HomeApi.needRole;
import static backend.HomeApi.ordersOf;
import static backend.HomeApi.where;
import static backend.Req.dbl;
import static backend.Req.num;
import static backend.Req.pick;
import static backend.Req.refuse;
import static backend.Req.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A customer's projects are those he is a member of (a members row with his mobile); a plant's are those whose
 * contract (contracts.contract_no = projects.contract_no) it supplies (contracts.plant_id). A deleted project keeps
 * its row with status 2. Members: {member_id, project_id, user_name, phone, department_id, department_name}.
 * Export tasks are kept in the table tasks (type 1 plans, 2 statement, 3 haulier report). A statement prices the
 * received volume of each order by the plant's row in prices for its grade, plus the additive price when the order
 * has special materials.
 */
final class ProjectApi {

    private ProjectApi() {
    }

    static void register(Map<String, Server.Api> routes) {
        routes.put("api/project/get-info", ProjectApi::projectInfo);
        routes.put("api/project/create", ProjectApi::createProject);
        routes.put("api/project/list", ProjectApi::projectList);
        routes.put("api/project/delete", ProjectApi::deleteProject);
        routes.put("api/member/department-list", ProjectApi::departments);
        routes.put("api/member/list", ProjectApi::memberList);
        routes.put("api/member/add", ProjectApi::addMember);
        routes.put("api/member/edit", ProjectApi::editMember);
        routes.put("api/member/delete", ProjectApi::deleteMember);
        routes.put("api/task/create", ProjectApi::createTask);
        routes.put("api/contract/site-list", ProjectApi::siteList);
        routes.put("api/task/preview", ProjectApi::preview);
        routes.put("api/project/produce-plan", ProjectApi::producePlan);
    }

    static List<JsonObject> projectsOf(Store store, JsonObject user) {
        List<JsonObject> projects;
        if ("PLANT".equals(str(user, "role_type"))) {
            projects = where(store.rows("projects"), p -> {
                JsonObject contract = store.find("contracts", "contract_no", str(p, "contract_no"));
                return num(user, "plant_id") != 0 && num(contract, "plant_id") == num(user, "plant_id");
            });
        } else {
            projects = where(store.rows("projects"), p -> !where(store.rows("members"),
                    m -> num(m, "project_id") == num(p, "project_id") && str(m, "phone").equals(str(user, "mobile"))).isEmpty());
        }
        projects.sort(Comparator.comparingInt((JsonObject p) -> num(p, "project_id")).reversed());
        return projects;
    }

    private static JsonObject contract(Req r) {
        JsonObject contract = r.store.find("contracts", "contract_no", r.need("contract_no"));
        if (contract == null) {
            throw refuse("合同号不存在");
        }
        return contract;
    }

    private static JsonArray departmentsOf(Store store, int companyId) {
        JsonObject company = store.find("companies", "id", companyId);
        return company != null && company.has("departments") ? company.getAsJsonArray("departments").deepCopy() : new JsonArray();
    }

    /** ProjectInfoModel {contract_no}: the contract's project, company and departments, the user's name, the sites. */
    private static Object projectInfo(Req r) {
        JsonObject user = r.user();
        JsonObject contract = contract(r);
        JsonObject project = r.store.find("projects", "contract_no", str(contract, "contract_no"));
        JsonObject info = new JsonObject();
        info.addProperty("construction_name", project != null ? str(project, "project_name") : str(contract, "project_name"));
        info.addProperty("company_id", num(contract, "company_id"));
        info.addProperty("company_name", str(r.store.find("companies", "id", num(contract, "company_id")), "name"));
        info.addProperty("user_name", str(user, "user_name"));
        info.add("department_info", departmentsOf(r.store, num(contract, "company_id")));
        JsonArray sites = new JsonArray();
        if (contract.has("sites")) {
            for (JsonElement site : contract.getAsJsonArray("sites")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(site.getAsJsonObject(), "id"));
                row.addProperty("name", str(site.getAsJsonObject(), "name"));
                sites.add(row);
            }
        }
        info.add("site_info", sites);
        return info;
    }

    /**
     * The contract's project, made when it has none. A customer (BindActivity: user_name, department_id,
     * department_name) joins it as a member; a plant (BindProjectActivity: site_id, site_name,
     * construction_address) takes the contract. Either way the user is verified (verify_status 2).
     */
    private static Object createProject(Req r) {
        JsonObject user = r.user();
        JsonObject contract = contract(r);
        boolean plant = "PLANT".equals(str(user, "role_type"));
        if (plant && num(contract, "plant_id") != 0 && num(contract, "plant_id") != num(user, "plant_id")) {
            throw refuse("该合同属于其他搅拌站");
        }
        JsonObject project = r.store.find("projects", "contract_no", str(contract, "contract_no"));
        if (project == null) {
            project = new JsonObject();
            project.addProperty("project_id", r.store.nextId("projects", "project_id"));
            project.addProperty("project_name", str(contract, "project_name"));
            project.addProperty("company_id", num(contract, "company_id"));
            project.addProperty("contract_no", str(contract, "contract_no"));
            project.addProperty("status", 1);
            project.addProperty("add_time", AccountApi.now());
            r.store.rows("projects").add(project);
            contract.addProperty("project_id", num(project, "project_id"));
        }
        if (plant) {
            contract.addProperty("plant_id", num(user, "plant_id"));
            project.addProperty("site_id", r.str("site_id"));
            project.addProperty("site_name", r.str("site_name"));
            project.addProperty("construction_address", r.str("construction_address"));
        } else {
            String name = r.need("user_name");
            int projectId = num(project, "project_id");
            if (where(r.store.rows("members"), m -> num(m, "project_id") == projectId && str(m, "phone").equals(str(user, "mobile"))).isEmpty()) {
                JsonObject member = new JsonObject();
                member.addProperty("member_id", r.store.nextId("members", "member_id"));
                member.addProperty("project_id", projectId);
                member.addProperty("user_name", name);
                member.addProperty("phone", str(user, "mobile"));
                member.addProperty("department_id", r.integer("department_id", 0));
                member.addProperty("department_name", r.str("department_name"));
                r.store.rows("members").add(member);
            }
            if (num(user, "company_id") == 0) {
                user.addProperty("company_id", num(contract, "company_id"));
                user.addProperty("department_id", r.str("department_id"));
            }
            user.addProperty("user_name", name);
        }
        user.addProperty("verify_status", 2);
        return null;
    }

    /** ProjectListModel {page, page_size}: the user's projects, newest first. */
    private static Object projectList(Req r) {
        JsonObject user = r.user();
        JsonArray info = new JsonArray();
        for (JsonObject project : r.page(projectsOf(r.store, user))) {
            JsonObject row = pick(project, "project_id", "project_name", "company_id", "contract_no", "status", "add_time");
            int projectId = num(project, "project_id");
            row.addProperty("company_name", str(r.store.find("companies", "id", num(project, "company_id")), "name"));
            row.addProperty("person_nums", where(r.store.rows("members"), m -> num(m, "project_id") == projectId).size());
            BigDecimal made = BigDecimal.ZERO;
            for (JsonObject order : where(r.store.rows("orders"), o -> num(o, "project_id") == projectId)) {
                made = made.add(BigDecimal.valueOf(delivered(r.store, order)));
            }
            row.addProperty("cumulative_production", made.stripTrailingZeros().toPlainString());
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    /** The volume of an order's waybill items received (delivery_status 30). */
    static double delivered(Store store, JsonObject order) {
        double volume = 0;
        for (JsonObject item : where(store.rows("waybill_items"), w -> num(w, "order_id") == num(order, "order_id"))) {
            if (num(item, "delivery_status") == 30) {
                volume += dbl(item, "project_volume");
            }
        }
        return volume;
    }

    /** One of the user's projects, by the param project_id. */
    private static JsonObject ownProject(Req r, String key) {
        String id = r.need(key);
        for (JsonObject project : projectsOf(r.store, r.user())) {
            if (str(project, "project_id").equals(id)) {
                return project;
            }
        }
        throw refuse("工程不存在");
    }

    /** {project_id}: the project is disabled (status 2) and stays listed. */
    private static Object deleteProject(Req r) {
        ownProject(r, "project_id").addProperty("status", 2);
        return null;
    }

    /** DepartmentListModel {company_id}: the company's departments. */
    private static Object departments(Req r) {
        r.user();
        JsonObject reply = new JsonObject();
        reply.add("info", departmentsOf(r.store, r.integer("company_id", 0)));
        return reply;
    }

    /** MemberListModel {page, page_size, project_id}; status_name says whether the phone has an account. */
    private static Object memberList(Req r) {
        int projectId = num(ownProject(r, "project_id"), "project_id");
        JsonArray info = new JsonArray();
        for (JsonObject member : r.page(where(r.store.rows("members"), m -> num(m, "project_id") == projectId))) {
            JsonObject row = pick(member, "member_id", "user_name", "phone", "department_id", "department_name");
            row.addProperty("member_id", str(member, "member_id"));
            row.addProperty("status_name", r.store.user(str(member, "phone")) != null ? "已注册" : "未注册");
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    private static void fillMember(Req r, JsonObject member) {
        member.addProperty("user_name", r.need("user_name"));
        member.addProperty("phone", r.need("phone"));
        member.addProperty("department_id", r.integer("department_id", 0));
        member.addProperty("department_name", r.str("department_name"));
    }

    private static void checkPhoneFree(Req r, int projectId, String memberId) {
        String phone = r.need("phone");
        if (!where(r.store.rows("members"), m -> num(m, "project_id") == projectId && str(m, "phone").equals(phone)
                && !str(m, "member_id").equals(memberId)).isEmpty()) {
            throw refuse("该手机号已是工程成员");
        }
    }

    /** {project_id, department_id, department_name, user_name, phone} */
    private static Object addMember(Req r) {
        int projectId = num(ownProject(r, "project_id"), "project_id");
        checkPhoneFree(r, projectId, "");
        JsonObject member = new JsonObject();
        member.addProperty("member_id", r.store.nextId("members", "member_id"));
        member.addProperty("project_id", projectId);
        fillMember(r, member);
        r.store.rows("members").add(member);
        return null;
    }

    /** A member of one of the user's projects, by the param member_id. */
    private static JsonObject ownMember(Req r) {
        JsonObject member = r.store.find("members", "member_id", r.need("member_id"));
        if (member == null || projectsOf(r.store, r.user()).stream().noneMatch(p -> num(p, "project_id") == num(member, "project_id"))) {
            throw refuse("成员不存在");
        }
        return member;
    }

    /** {member_id, department_id, department_name, user_name, phone} */
    private static Object editMember(Req r) {
        JsonObject member = ownMember(r);
        checkPhoneFree(r, num(member, "project_id"), str(member, "member_id"));
        fillMember(r, member);
        return null;
    }

    /** {member_id} */
    private static Object deleteMember(Req r) {
        r.store.rows("members").remove(ownMember(r));
        return null;
    }

    /** {type, start_time, end_time, site_id? | project_id?}: an export task, mailed to the user's email. */
    private static Object createTask(Req r) {
        JsonObject user = r.user();
        if (str(user, "email").isEmpty()) {
            throw refuse("请先设置邮箱");
        }
        JsonObject task = new JsonObject();
        task.addProperty("id", r.store.nextId("tasks", "id"));
        task.addProperty("user_id", num(user, "user_id"));
        task.addProperty("type", r.integer("type", 0));
        task.addProperty("start_time", r.need("start_time"));
        task.addProperty("end_time", r.need("end_time"));
        task.addProperty("site_id", r.str("site_id"));
        task.addProperty("project_id", r.str("project_id"));
        task.addProperty("email", str(user, "email"));
        task.addProperty("create_time", AccountApi.now());
        r.store.rows("tasks").add(task);
        return null;
    }

    /** SiteListModel {}: the plants (site_no = plant id) supplying the contracts of the customer's projects. */
    private static Object siteList(Req r) {
        JsonObject user = r.user();
        List<String> seen = new ArrayList<>();
        JsonArray info = new JsonArray();
        for (JsonObject project : projectsOf(r.store, user)) {
            JsonObject plant = r.store.find("plants", "id", num(r.store.find("contracts", "contract_no", str(project, "contract_no")), "plant_id"));
            if (plant != null && !seen.contains(str(plant, "id"))) {
                seen.add(str(plant, "id"));
                JsonObject row = new JsonObject();
                row.addProperty("site_name", str(plant, "name"));
                row.addProperty("site_no", str(plant, "id"));
                info.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    private static boolean within(Req r, JsonObject order) {
        String time = str(order, "project_time");
        return time.compareTo(r.need("start_time")) >= 0 && time.compareTo(r.need("end_time")) <= 0;
    }

    private static String plain(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * PreviewModel {start_time, end_time, site_id (customer: a plant) | project_id (plant)}: one row per order
     * in the window (by project_time) with volume received; title = [whose, table title, group header].
     */
    private static Object preview(Req r) {
        JsonObject user = r.user();
        boolean plant = "PLANT".equals(str(user, "role_type"));
        String id = r.need(plant ? "project_id" : "site_id");
        List<JsonObject> orders = where(ordersOf(r.store, user), o -> str(o, plant ? "project_id" : "plant_id").equals(id)
                && within(r, o) && delivered(r.store, o) > 0);
        orders.sort(Comparator.comparing(o -> str(o, "project_time")));
        JsonArray data = new JsonArray();
        for (JsonObject order : orders) {
            JsonObject price = null;
            for (JsonObject each : r.store.rows("prices")) {
                if (num(each, "plant_id") == num(order, "plant_id") && str(each, "grade").equals(str(order, "grade"))) {
                    price = each;
                }
            }
            double unit = dbl(price, "unit_price");
            double additive = str(order, "special_material_ids").isEmpty() ? 0 : dbl(price, "additive_unit_price");
            double volume = delivered(r.store, order);
            JsonObject row = new JsonObject();
            row.addProperty("siteName", str(r.store.find("plants", "id", num(order, "plant_id")), "name"));
            row.addProperty("projectName", str(order, "project_name"));
            row.addProperty("pouringMethod", str(order, "pouring_method"));
            row.addProperty("grade", str(order, "grade"));
            row.addProperty("finishProjectCube", plain(volume));
            row.addProperty("unitPrice", plain(unit));
            row.addProperty("additiveUnitPrice", plain(additive));
            row.addProperty("totalPrice", plain(volume * (unit + additive)));
            data.add(row);
        }
        JsonArray title = new JsonArray();
        title.add(plant ? str(r.store.find("plants", "id", num(user, "plant_id")), "name")
                : str(r.store.find("companies", "id", num(user, "company_id")), "name"));
        title.add("对账单 " + r.need("start_time") + " 至 " + r.need("end_time"));
        title.add(plant ? str(r.store.find("projects", "project_id", id), "project_name") : str(r.store.find("plants", "id", id), "name"));
        JsonObject reply = new JsonObject();
        reply.add("title", title);
        reply.add("data", data);
        return reply;
    }

    /** PlanListModel {start_time, end_time, page, page_size}: the plant's orders not yet delivering (status 1-3) in the window. */
    private static Object producePlan(Req r) {
        JsonObject user = r.user();
        needRole(user, "PLANT");
        List<JsonObject> orders = where(ordersOf(r.store, user), o -> num(o, "status") >= 1 && num(o, "status") <= 3 && within(r, o));
        orders.sort(Comparator.comparing(o -> str(o, "project_time")));
        JsonArray info = new JsonArray();
        for (JsonObject order : r.page(orders)) {
            JsonObject row = pick(order, "project_time", "project_name", "pouring_method", "grade");
            row.addProperty("position", str(order, "project_unit"));
            row.addProperty("project_cube", str(order, "project_cube"));
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }
}
