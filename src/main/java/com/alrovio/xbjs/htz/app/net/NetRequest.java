/*
 * Builds every API request for the app and returns the Observable from the Retrofit ApiService
 * that AppContext.getNetWorkInstance() supplies. Each public method puts its call-specific fields
 * into a HashMap and passes it to commonParams. That method wraps the fields in an envelope
 * holding version, format, app key, a millisecond timestamp, the login token when there is one,
 * and a signature over all of these. The only shared state is read fresh from AppContext on each
 * call: the user model with its login token, and the network instance. One shared object is
 * reached through getInstance. updataHead differs: it sends a multipart upload with the token as a
 * form part and builds no signed envelope.
 */
package com.alrovio.xbjs.htz.app.net;

import android.text.TextUtils;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.util.SignUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Holds no per-request state of its own, so a login or logout recorded in AppContext applies to
 * the very next request without resetting this object.
 */
public class NetRequest {

    private static final String TAG = "NetRequest";

    /**
     * Lazy holder: INSTANCE is created when DataRequestHolder is first loaded, which happens on
     * the first getInstance call. The JVM's class-initialization lock makes that creation happen
     * once, even when several threads call getInstance together.
     */
    private static class DataRequestHolder {
        private static final NetRequest INSTANCE = new NetRequest();
    }

    public static final NetRequest getInstance() {
        return DataRequestHolder.INSTANCE;
    }

    //统一处理参数
    private HashMap<String, Object> commonParams(HashMap<String, Object> map) {
        // Works on the caller's map in place rather than a copy. A "CREATOR" entry is dropped
        // here, so it reaches neither the sent params nor the signed JSON. A "content" value is
        // also rewritten further down, and the caller sees both edits after the call returns.
        if (map.containsKey("CREATOR")) {
            map.remove("CREATOR");
        }
        // mBaseMap is the body handed to the ApiService, and mBaseMapForSign is what SignUtil.sign
        // receives. They share the base fields but differ in two ways: the signing copy holds
        // params as a JSONObject, and it never holds "sign" itself.
        HashMap<String, Object> mBaseMap = new HashMap<>();
        HashMap<String, Object> mBaseMapForSign = new HashMap<>();

        // version, format and app_key are the same fixed strings on every call, and each of them
        // is covered by the signature through the putAll below.
        mBaseMap.put("version", "1.0");

        mBaseMap.put("format", "json");

        mBaseMap.put("app_key", "YOUR_APP_KEY");

        // Milliseconds since the epoch, boxed as a Long and taken per call. Two otherwise
        // identical requests therefore get different timestamps and so different signatures.
        mBaseMap.put("timestamp", System.currentTimeMillis());

        // login_token is only added when a model exists and its token is non-empty. Before login,
        // neither the envelope nor the signed copy has the key at all, because the signed copy is
        // filled from mBaseMap right after this step.
        if (AppContext.getInstance().getModel() != null && !TextUtils.isEmpty(AppContext.getInstance().getModel().getUser_info().getLogin_token()))
            mBaseMap.put("login_token", AppContext.getInstance().getModel().getUser_info().getLogin_token());

        // the signature covers the base fields plus the params serialized as JSON
        mBaseMapForSign.putAll(mBaseMap);
        // The putAll just above has to run before params is added, or the signing copy would get
        // the raw map instead of its JSON form. mBaseMap stores this same map object, not a copy,
        // so the content edit below also shows up in the body that is sent.
        mBaseMap.put("params", map);
        // Removes every '/' from content, e.g. "3/5 done" becomes "35 done", and stores the result
        // as a String whatever type it had. It runs before the JSONObject is built, so the
        // signature and the sent body see the same text.
        if (map.containsKey("content")) {
            map.put("content", map.get("content").toString().replace("/", ""));
        }
        // new JSONObject(map) copies the entries as they are at this moment. Any later change to
        // map would reach the sent body but not the signature.
        mBaseMapForSign.put("params", new JSONObject(map));

        // If signing throws, the stack trace is printed and the envelope is still returned, only
        // without a "sign" key; the request goes out rather than failing here.
        try {
            mBaseMap.put("sign", SignUtil.sign(mBaseMapForSign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBaseMap;
    }

    /**
     * 1. 用户登录
     */
    public Observable login(String account,
                            String loginCode,
                            String loginType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", account);
        // loginCode is sent only after passing through AppUtil.string2MD5, so the argument string
        // itself is not put into the map that is sent and signed.
        map.put("login_code", AppUtil.string2MD5(loginCode));
        map.put("login_type", loginType);
        return AppContext.getNetWorkInstance().getApiService().login(commonParams(map));
    }

    /**
     * 2. 获取验证码
     *
     * @param phone 手机号码
     */
    public Observable vCode(String phone, String service) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("service", service);

        return AppContext.getNetWorkInstance().getApiService().vCode(commonParams(map));
    }

    public Observable regist(HashMap<String, Object> map) {
        // Passes the caller's map straight into commonParams, so any "CREATOR" entry is gone and
        // any "content" slashes are stripped from that same map once this returns. The same holds
        // for every method here that takes a map argument, except planList.
        return AppContext.getNetWorkInstance().getApiService().regist(commonParams(map));
    }


    /**
     * 4. 获取用户角色列表
     */
    public Observable roleList() {
        // An empty map still gets the full envelope; params is then an empty object in both the
        // sent body and the signed JSON.
        return AppContext.getNetWorkInstance().getApiService().roleList(commonParams(new HashMap<>()));
    }

    /**
     * 5. 重置密码 验证手机
     */
    public Observable checkPhone(String mobile, String vcode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("vcode", vcode);
        return AppContext.getNetWorkInstance().getApiService().checkPhone(commonParams(map));
    }

    /**
     * 6. 重置密码
     */
    public Observable resetPassword(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().resetPassword(commonParams(map));
    }

    /**
     * 7. 根据合同号获取合同信息
     */
    public Observable projectInfoByNo(String contractNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contract_no", contractNo);
        return AppContext.getNetWorkInstance().getApiService().projectInfoByNo(commonParams(map));
    }

    /**
     * 8. 创建工程
     */
    public Observable projectCreate(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().projectCreate(commonParams(map));
    }

    /**
     * 9. 获取工程列表
     */
    public Observable projectList(int page, int page_size) {
        HashMap<String, Object> map = new HashMap<>();
        // Paging values go in as strings, e.g. page 1 becomes "1". Methods such as commentCenter
        // and planList put Integers instead, so the signed JSON holds numbers there and strings
        // here; changing a type changes what is signed.
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        return AppContext.getNetWorkInstance().getApiService().projectList(commonParams(map));
    }

    /**
     * 10. 删除工程
     */
    public Observable projectDelete(int projectId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("project_id", projectId + "");
        return AppContext.getNetWorkInstance().getApiService().projectDelete(commonParams(map));
    }

    /**
     * 11. 获取公司部门列表
     *
     * @param companyId 公司id
     */
    public Observable departMentList(int companyId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("company_id", companyId + "");
        return AppContext.getNetWorkInstance().getApiService().departMentList(commonParams(map));
    }

    /**
     * 12. 获取公司成员列表
     */
    public Observable memberList(int page, int page_size, int project_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        // project_id is sent as a string along with the paging values, the same way every int
        // argument in the numbered methods above is converted.
        map.put("project_id", project_id + "");
        return AppContext.getNetWorkInstance().getApiService().memberList(commonParams(map));
    }

    /**
     * 13. 添加公司成员
     */
    public Observable memberAdd(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().memberAdd(commonParams(map));

    }

    /**
     * 14. 删除公司成员
     */
    public Observable memberDelete(String member_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("member_id", member_id);
        return AppContext.getNetWorkInstance().getApiService().memberDelete(commonParams(map));

    }

    /**
     * 15. 编辑公司成员
     */
    public Observable memberEdit(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().memberEdit(commonParams(map));

    }

    /**
     * 16. 获取模板列表
     */
    public Observable templateList(int page, int page_size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        return AppContext.getNetWorkInstance().getApiService().templateList(commonParams(map));
    }

    /**
     * 17.获取合同列表
     */
    public Observable contractList() {
        return AppContext.getNetWorkInstance().getApiService().contractList(commonParams(new HashMap<>()));
    }

    /**
     * 17.1 获取合同详情
     */
    public Observable contractDetail(String contractNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contract_no", contractNo);
        return AppContext.getNetWorkInstance().getApiService().contractDetail(commonParams(map));
    }

    /**
     * 18. 创建订单
     */
    public Observable orderCreate(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().orderCreate(commonParams(map));
    }

    /**
     * 19. 创建模板
     */
    public Observable templateCreate(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().templateCreate(commonParams(map));
    }

    /**
     * 20. 获取模板详情
     */
    public Observable templateDetail(int template_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("template_id", template_id + "");
        return AppContext.getNetWorkInstance().getApiService().templateDetail(commonParams(map));
    }

    /**
     * 21. 修改密码
     */
    public Observable modifyPassword(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().modifyPassword(commonParams(map));
    }

    /**
     * 22. 获取用户信息
     */
    public Observable userInfo() {
        return AppContext.getNetWorkInstance().getApiService().userInfo(commonParams(new HashMap<>()));
    }

    /**
     * 23. 更新用户信息
     */
    public Observable updateUserInfo(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().updateUserInfo(commonParams(map));
    }

    /**
     * 24. 获取消息列表
     */
    public Observable messageList(int page, int page_size, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        // A status of 2 is treated as "no filter" and the key is left out. For example, status 2
        // sends only page and page_size, while status 0 adds status "0".
        if (status != 2) {
            map.put("status", status + "");
        }
        return AppContext.getNetWorkInstance().getApiService().messageList(commonParams(map));
    }

    /**
     * 25. 获取消息详情
     */
    public Observable messageDetail(int m_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("m_id", m_id + "");
        return AppContext.getNetWorkInstance().getApiService().messageDetail(commonParams(map));
    }

    /**
     * 26. 删除消息
     */
    public Observable messageDelete(int m_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("m_id", m_id + "");
        return AppContext.getNetWorkInstance().getApiService().messageDelete(commonParams(map));
    }

    /**
     * 27. 批量更新消息状态
     */
    public Observable messageUpdate(int type, String ids) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type + "");
        map.put("ids", ids);
        return AppContext.getNetWorkInstance().getApiService().messageUpdate(commonParams(map));

    }

    /**
     * 28. 获取订单列表
     */
    public Observable orderManager(int page, int page_size, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        // Here -1 is the "no filter" value: any other status, 0 included, is sent as its string
        // form.
        if (status != -1) {
            map.put("status", status + "");
        }
        return AppContext.getNetWorkInstance().getApiService().orderManager(commonParams(map));

    }

    /**
     * 29. 获取订单状态枚举值
     */
    public Observable orderStatusList() {
        return AppContext.getNetWorkInstance().getApiService().orderStatusList(commonParams(new HashMap<>()));
    }

    /**
     * 30. 获取订单进度枚举值
     */
    public Observable orderTraceList() {
        return AppContext.getNetWorkInstance().getApiService().orderTraceList(commonParams(new HashMap<>()));
    }

    /**
     * 30. 获取订单进度枚举值
     */
    public Observable indexOrderTraceList(String project_id) {
        // Sends project_id as the caller's String. The no-argument overload below calls the same
        // service method with empty params.
        HashMap<String, Object> map = new HashMap<>();
        map.put("project_id", project_id);
        return AppContext.getNetWorkInstance().getApiService().indexOrderTraceList(commonParams(map));
    }

    /**
     * 30. 获取订单进度枚举值
     */
    public Observable indexOrderTraceList() {
        return AppContext.getNetWorkInstance().getApiService().indexOrderTraceList(commonParams(new HashMap<>()));
    }

    /**
     * 31. 获取订单详情
     */
    public Observable orderDetail(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id + "");
        return AppContext.getNetWorkInstance().getApiService().orderDetail(commonParams(map));

    }

    /**
     * 32. 获取运单详情
     */
    public Observable wayBillItem(int order_id, int page, int page_size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id + "");
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        return AppContext.getNetWorkInstance().getApiService().wayBillItem(commonParams(map));
    }

    /**
     * 33. 获取位置列表
     */
    public Observable pathList(int waybill_item_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("waybill_item_id", waybill_item_id + "");
        return AppContext.getNetWorkInstance().getApiService().pathList(commonParams(map));
    }

    /**
     * 34. 根据合同号获取运输商信息
     */
    public Observable expressContract(String contract_no) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contract_no", contract_no);
        return AppContext.getNetWorkInstance().getApiService().expressContract(commonParams(map));
    }

    /**
     * 35. 环保厂添加运输公司
     */
    public Observable expressAddPlant(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().expressAddPlant(commonParams(map));
    }

    /**
     * 36. 运输公司添加环保厂
     */
    public Observable plantAddExpress(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().plantAddExpress(commonParams(map));
    }

    /**
     * 37. 获取运输商列表
     */
    public Observable expressList() {
        return AppContext.getNetWorkInstance().getApiService().expressList(commonParams(new HashMap<>()));
    }

    /**
     * 38. 获取运输商详情
     */
    public Observable expressDetail(String express_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("express_id", express_id);
        return AppContext.getNetWorkInstance().getApiService().expressDetail(commonParams(map));
    }

    /**
     * 39. 新增运输公司添加司机
     */
    public Observable expressAddDriver(String name,
                                       String mobile,
                                       String licence) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("licence", licence);
        return AppContext.getNetWorkInstance().getApiService().expressAddDriver(commonParams(map));
    }

    /**
     * 40. 添加车辆
     */
    public Observable expressAddCar(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().expressAddCar(commonParams(map));
    }

    /**
     * 41. 获取车辆列表
     */
    public Observable carList(int status) {
        HashMap<String, Object> map = new HashMap<>();
        // In this method 0 is the "no filter" value, unlike -1 in orderManager and 2 in
        // messageList; for example, status 0 sends an empty params object.
        if (status != 0) {
            map.put("status", status + "");
        }
        return AppContext.getNetWorkInstance().getApiService().carList(commonParams(map));
    }

    /**
     * 42. 登陆车辆
     */
    public Observable driverSign(int car_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("car_id", car_id + "");
        return AppContext.getNetWorkInstance().getApiService().driverSign(commonParams(map));
    }

    /**
     * 获取车辆登录状态
     */
    public Observable driverStatus() {
        return AppContext.getNetWorkInstance().getApiService().driverStatus(commonParams(new HashMap<>()));
    }

    /**
     * 43. 解绑车辆
     */
    public Observable driverUnSign(int car_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("car_id", car_id + "");
        return AppContext.getNetWorkInstance().getApiService().driverUnSign(commonParams(map));
    }

    /**
     * 44. 获取运单详情
     */
    public Observable wayBillDetail(int waybill_item_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("waybill_item_id", waybill_item_id + "");
        return AppContext.getNetWorkInstance().getApiService().wayBillDetail(commonParams(map));
    }

    /**
     * 45. 扫码
     */
    public Observable driverScan(String erp_waybill_no, String site_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("erp_waybill_no", erp_waybill_no);
        map.put("site_id", site_id);
        return AppContext.getNetWorkInstance().getApiService().driverScan(commonParams(map));
    }

    /**
     * 46. 确认送达
     */
    public Observable driverScanCustomer(String waybill_item_id,
                                         int distance) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("waybill_item_id", waybill_item_id);
        // distance goes in as an Integer while waybill_item_id stays the caller's String, so the
        // signed JSON mixes a number and a string.
        map.put("distance", distance);
        return AppContext.getNetWorkInstance().getApiService().driverScanCustomer(commonParams(map));
    }

    /**
     * 47 确认订单
     */
    public Observable orderComfirm(int order_id, String express_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id + "");
        map.put("express_id", express_id);
        return AppContext.getNetWorkInstance().getApiService().orderComfirm(commonParams(map));
    }

    /**
     * 48. 确认订单运输商列表
     */
    public Observable orderComfirmExpressList() {
        return AppContext.getNetWorkInstance().getApiService().orderComfirmExpressList(commonParams(new HashMap<>()));
    }

    /**
     * 49. 司机获取订单列表
     */
    public Observable driverOrderList(int status, int page, int page_size) {
        HashMap<String, Object> map = new HashMap<>();
        // delivery_status is left out when status is -1; page and page_size are always sent as
        // strings.
        if (status != -1) {
            map.put("delivery_status", status + "");
        }
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        return AppContext.getNetWorkInstance().getApiService().driverOrderList(commonParams(map));
    }

    /**
     * 50. 运输商获取订单列表
     */
    public Observable expressOrderManager(int status,
                                          int page,
                                          int page_size) {
        HashMap<String, Object> map = new HashMap<>();
        // Uses the same -1 rule as driverOrderList: status -1 omits delivery_status, and any other
        // value is sent as a string.
        if (status != -1) {
            map.put("delivery_status", status + "");
        }
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        return AppContext.getNetWorkInstance().getApiService().expressOrderManager(commonParams(map));
    }

    /**
     * 51. 司机上传轨迹
     */
    public Observable driverPath(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().driverPath(commonParams(map));
    }

    /**
     * 52. 获取评论问题列表
     */
    public Observable commentConfig() {
        return AppContext.getNetWorkInstance().getApiService().commentConfig(commonParams(new HashMap<>()));
    }

    /**
     * 53. 发起评论
     */
    public Observable commentRequest(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().commentRequest(commonParams(map));
    }

    /**
     * 54. 评论列表
     */
    public Observable commentCenter(int type, int page, int page_size) {
        HashMap<String, Object> map = new HashMap<>();
        // Unlike the numbered list methods above, these are put as Integers, so the JSON that is
        // signed carries numbers rather than strings.
        map.put("type", type);
        map.put("page", page);
        map.put("page_size", page_size);
        return AppContext.getNetWorkInstance().getApiService().commentCenter(commonParams(map));
    }

    /**
     * 55. 创建运单
     */
    public Observable createWaybill(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().createWaybill(commonParams(map));
    }

    /**
     * 56. 获取订单运输状态
     */
    public Observable planList(HashMap<String, Object> map,
                               int page,
                               int page_size) {
        // Copies the caller's map first, so the in-place edits made by commonParams land on the
        // copy and the caller's map is left as it was. page and page_size are put after putAll, so
        // they replace any page keys the caller's map already held.
        HashMap<String, Object> all = new HashMap<>();
        all.putAll(map);
        all.put("page", page);
        all.put("page_size", page_size);

        return AppContext.getNetWorkInstance().getApiService().planList(commonParams(all));
    }

    public Observable updataHead(String path) {
        // Bypasses commonParams, so no version, timestamp or signature is sent. The upload is a
        // part named "file" carrying the file's own name, with the login token beside it in a
        // separate part named "token".
        File file = new File(path);
        // RequestBody.create with a File does not read the file here; OkHttp reads it when the
        // request body is written, so a missing path shows up only when the request runs.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("token", AppUtil.toRequestBody(AppContext.getInstance().getModel().getUser_info().getLogin_token()));
        return AppContext.getNetWorkInstance().getApiService().updataHead(image, map);
    }

    public Observable updataUserInfoItem(int type, String content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // content goes through commonParams, so every '/' in it is removed before it is sent, e.g.
        // "a/b" is sent as "ab".
        map.put("content", content);
        return AppContext.getNetWorkInstance().getApiService().updataUserInfoItem(commonParams(map));
    }

    public Observable commentDetail(int order_id,
                                    int project_id,
                                    int plant_id,
                                    int type,
                                    int page,
                                    int page_size) {
        HashMap<String, Object> map = new HashMap<>();
        // order_id, project_id and plant_id are each sent only when non-zero, so 0 means "not
        // given". type, page and page_size are always sent, all as Integers.
        if (order_id != 0) {
            map.put("order_id", order_id);
        }
        if (project_id != 0) {
            map.put("project_id", project_id);
        }
        if (plant_id != 0) {
            map.put("plant_id", plant_id);
        }
        map.put("type", type);
        map.put("page", page);
        map.put("page_size", page_size);
        return AppContext.getNetWorkInstance().getApiService().commentDetail(commonParams(map));
    }

    public Observable feedBack(String content, String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("question", content);
        return AppContext.getNetWorkInstance().getApiService().feedBack(commonParams(map));
    }

    public Observable deleteExpress(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        return AppContext.getNetWorkInstance().getApiService().deleteExpress(commonParams(map));
    }

    public Observable expressPlantList(int page, int page_size) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", page_size);
        return AppContext.getNetWorkInstance().getApiService().expressPlantList(commonParams(map));
    }

    public Observable expressDeletePlant(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        return AppContext.getNetWorkInstance().getApiService().expressDeletePlant(commonParams(map));
    }

    public Observable expressDriverList() {
        return AppContext.getNetWorkInstance().getApiService().expressDriverList(commonParams(new HashMap<>()));
    }

    public Observable expressDriverUpdate(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().expressDriverUpdate(commonParams(map));
    }

    public Observable carManager(int status,
                                 int page,
                                 int page_size) {
        // Goes to the carList service method, the same one carList uses, with the same rule that
        // status 0 means no status key. Unlike carList, it adds page and page_size as Integers.
        HashMap<String, Object> map = new HashMap<>();
        if (status != 0) {
            map.put("status", status + "");
        }
        map.put("page", page);
        map.put("page_size", page_size);

        return AppContext.getNetWorkInstance().getApiService().carList(commonParams(map));
    }

    public Observable cancelOrder(int order_id, String reason) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("reason", reason);
        return AppContext.getNetWorkInstance().getApiService().cancelOrder(commonParams(map));
    }

    public Observable errorList() {
        return AppContext.getNetWorkInstance().getApiService().errorList(commonParams(new HashMap<>()));
    }

    public Observable sendError(int waybill_id,
                                int order_id,
                                String ex_ids) {
        HashMap<String, Object> map = new HashMap<>();
        // waybill_id and order_id are each left out when 0; ex_ids is always put, exactly as the
        // caller passed it.
        if (waybill_id != 0) {
            map.put("waybill_id", waybill_id);
        }
        if (order_id != 0) {
            map.put("order_id", order_id);
        }
        map.put("ex_ids", ex_ids);
        return AppContext.getNetWorkInstance().getApiService().sendError(commonParams(map));
    }

    public Observable errorResolved(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        return AppContext.getNetWorkInstance().getApiService().errorResolved(commonParams(map));
    }

    public Observable refuseChange(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        return AppContext.getNetWorkInstance().getApiService().refuseChange(commonParams(map));
    }

    public Observable approveChange(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        return AppContext.getNetWorkInstance().getApiService().approveChange(commonParams(map));
    }

    public Observable getOrderInfo(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        return AppContext.getNetWorkInstance().getApiService().getOrderInfo(commonParams(map));
    }

    public Observable modifyOrder(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().modifyOrder(commonParams(map));
    }

    public Observable deleteTemplate(int template_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("template_id", template_id);
        return AppContext.getNetWorkInstance().getApiService().deleteTemplate(commonParams(map));
    }

    public Observable carUpdate(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().carUpdate(commonParams(map));
    }

    /**
     * Fixed-argument form of exportTask: type is put as an Integer and the two times as the
     * caller's strings. The map overload below sends whatever keys the caller supplies.
     */
    public Observable exportTask(int type, String start_time, String end_time) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        return AppContext.getNetWorkInstance().getApiService().exportTask(commonParams(map));
    }

    public Observable exportTask(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().exportTask(commonParams(map));
    }

    public Observable isAllow(int order_id, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("type", type);
        return AppContext.getNetWorkInstance().getApiService().isAllow(commonParams(map));
    }

    public Observable expressIndex() {
        return AppContext.getNetWorkInstance().getApiService().expressIndex(commonParams(new HashMap<>()));
    }

    public Observable expressDeleteDriver(String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        return AppContext.getNetWorkInstance().getApiService().expressDeleteDriver(commonParams(map));
    }

    public Observable returnBack(int waybill_item_id, String return_volume) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("waybill_item_id", waybill_item_id);
        map.put("return_volume", return_volume);
        return AppContext.getNetWorkInstance().getApiService().returnBack(commonParams(map));
    }

    public Observable allowModify(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        return AppContext.getNetWorkInstance().getApiService().allowModify(commonParams(map));
    }

    public Observable allowCancel(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        return AppContext.getNetWorkInstance().getApiService().allowCancel(commonParams(map));
    }

    public Observable getWayItemId(int user_id, long time) {
        // time is a long and goes in as a Long without being converted to a string, so the signed
        // JSON holds it as a number.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("time", time);
        return AppContext.getNetWorkInstance().getApiService().getWayItemId(commonParams(map));
    }

    public Observable orderReminder(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        return AppContext.getNetWorkInstance().getApiService().orderReminder(commonParams(map));
    }

    public Observable taskPreview(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().taskPreview(commonParams(map));
    }

    public Observable siteList() {
        return AppContext.getNetWorkInstance().getApiService().siteList(commonParams(new HashMap<>()));
    }

    public Observable refreshTime() {
        return AppContext.getNetWorkInstance().getApiService().refreshTime(commonParams(new HashMap<>()));
    }

    public Observable bannerClick(HashMap<String, Object> map) {
        return AppContext.getNetWorkInstance().getApiService().bannerClick(commonParams(map));
    }

}
