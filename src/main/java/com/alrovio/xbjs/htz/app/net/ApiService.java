/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit generates the implementation
 * at runtime, and each method sends a POST to the path held in an AppConfig constant. Callers
 * build a HashMap of request fields, which the configured converter serializes as the request
 * body. They get back an RxJava Observable that emits the server reply parsed into BaseResult:
 * typed with a model class where the reply carries data, and left raw where only the outcome is
 * used. The one exception to the JSON-body pattern is the UPDATA_HEAD upload at the end, which
 * sends a multipart form. No state is kept here; the base URL, converter and call adapter all
 * belong to the Retrofit instance that creates the implementation.
 */
package com.alrovio.xbjs.htz.app.net;

import com.alrovio.xbjs.htz.app.model.BaseResult;
import com.alrovio.xbjs.htz.app.model.CarListModel;
import com.alrovio.xbjs.htz.app.model.CommentConfigModel;
import com.alrovio.xbjs.htz.app.model.CommentDetailModel;
import com.alrovio.xbjs.htz.app.model.CommentListModel;
import com.alrovio.xbjs.htz.app.model.ContractDetailModel;
import com.alrovio.xbjs.htz.app.model.ContractListModel;
import com.alrovio.xbjs.htz.app.model.CreateWayBillModel;
import com.alrovio.xbjs.htz.app.model.DepartmentListModel;
import com.alrovio.xbjs.htz.app.model.DraftModel;
import com.alrovio.xbjs.htz.app.model.DriverListModel;
import com.alrovio.xbjs.htz.app.model.DriverManagerModel;
import com.alrovio.xbjs.htz.app.model.DriverStatusModel;
import com.alrovio.xbjs.htz.app.model.ErrorModel;
import com.alrovio.xbjs.htz.app.model.ExpressDetailModel;
import com.alrovio.xbjs.htz.app.model.ExpressIndexModel;
import com.alrovio.xbjs.htz.app.model.ExpressListModel;
import com.alrovio.xbjs.htz.app.model.ExpressOrderManagerModel;
import com.alrovio.xbjs.htz.app.model.ExpressPlantListModel;
import com.alrovio.xbjs.htz.app.model.ExpressPlantModel;
import com.alrovio.xbjs.htz.app.model.IndexModel;
import com.alrovio.xbjs.htz.app.model.MemberListModel;
import com.alrovio.xbjs.htz.app.model.MessageDetailModel;
import com.alrovio.xbjs.htz.app.model.MessageListModel;
import com.alrovio.xbjs.htz.app.model.OrderDetailModel;
import com.alrovio.xbjs.htz.app.model.OrderListModel;
import com.alrovio.xbjs.htz.app.model.OrderStatusListModel;
import com.alrovio.xbjs.htz.app.model.PathListModel;
import com.alrovio.xbjs.htz.app.model.PlanListModel;
import com.alrovio.xbjs.htz.app.model.PlantExpressListModel;
import com.alrovio.xbjs.htz.app.model.PreviewModel;
import com.alrovio.xbjs.htz.app.model.ProjectInfoModel;
import com.alrovio.xbjs.htz.app.model.ProjectListModel;
import com.alrovio.xbjs.htz.app.model.RoleListModel;
import com.alrovio.xbjs.htz.app.model.SiteListModel;
import com.alrovio.xbjs.htz.app.model.TemplateDetailModel;
import com.alrovio.xbjs.htz.app.model.TemplateListModel;
import com.alrovio.xbjs.htz.app.model.UpdataHeadModel;
import com.alrovio.xbjs.htz.app.model.UserInfoModel;
import com.alrovio.xbjs.htz.app.model.UserModel;
import com.alrovio.xbjs.htz.app.model.WayBillDetailModel;
import com.alrovio.xbjs.htz.app.model.WayBillItemListModel;
import com.alrovio.xbjs.htz.app.model.WayItemIdModel;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Each path must be a compile-time constant because annotation values require one, which is why
 * AppConfig holds only static final String literals. The HashMap keys are not checked anywhere in
 * this interface, so the server receives whatever keys the caller put in the map, and they must
 * match what that path expects.
 */
public interface ApiService {

    /**
     * With Retrofit's standard RxJava 2 call adapter the returned Observable is cold: the request
     * is sent on subscription, and each further subscription sends it again, so subscribe once per
     * intended request.
     */
    @POST(AppConfig.VCODE)
    Observable<BaseResult<UserModel>> vCode(@Body HashMap<String, Object> params);

    /**
     * login, vCode and regist all parse their data into UserModel, so a change to that model's
     * fields affects all three replies at once.
     */
    @POST(AppConfig.LOGIN)
    Observable<BaseResult<UserModel>> login(@Body HashMap<String, Object> params);

    /**
     * A raw BaseResult leaves the data type unspecified, so the reply's data is not mapped to any
     * app model; callers of this and every other raw-typed method can rely only on what BaseResult
     * itself declares.
     */
    @POST(AppConfig.CANCEL_ORDER)
    Observable<BaseResult> cancelOrder(@Body HashMap<String, Object> params);

    @POST(AppConfig.DRIVER_UNSIGN)
    Observable<BaseResult> driverUnSign(@Body HashMap<String, Object> params);

    @POST(AppConfig.REGIST)
    Observable<BaseResult<UserModel>> regist(@Body HashMap<String, Object> params);

    @POST(AppConfig.UPDATA_USER_INFO)
    Observable<BaseResult> updateUserInfo(@Body HashMap<String, Object> params);

    @POST(AppConfig.USER_INFO)
    Observable<BaseResult<UserInfoModel>> userInfo(@Body HashMap<String, Object> params);

    @POST(AppConfig.MESSAGE_UPDATE)
    Observable<BaseResult> messageUpdate(@Body HashMap<String, Object> params);

    @POST(AppConfig.CAR_UPDATE)
    Observable<BaseResult> carUpdate(@Body HashMap<String, Object> params);

    @POST(AppConfig.DRIVER_SIGN)
    Observable<BaseResult> driverSign(@Body HashMap<String, Object> params);

    @POST(AppConfig.CAR_LIST)
    Observable<BaseResult<CarListModel>> carList(@Body HashMap<String, Object> params);

    @POST(AppConfig.DRIVER_SCAN)
    Observable<BaseResult<CreateWayBillModel>> driverScan(@Body HashMap<String, Object> params);

    @POST(AppConfig.CREATE_WAYBILL)
    Observable<BaseResult> createWaybill(@Body HashMap<String, Object> params);

    /**
     * orderTraceList and indexOrderTraceList below both post to ORDER_TRACE but parse the reply
     * into different models, OrderListModel and IndexModel, so both models must describe the same
     * server reply and the caller picks the method by the shape it needs.
     */
    @POST(AppConfig.ORDER_TRACE)
    Observable<BaseResult<OrderListModel>> orderTraceList(@Body HashMap<String, Object> params);

    /**
     * Same path as orderTraceList above; the two differ only in the model the reply is parsed
     * into.
     */
    @POST(AppConfig.ORDER_TRACE)
    Observable<BaseResult<IndexModel>> indexOrderTraceList(@Body HashMap<String, Object> params);

    @POST(AppConfig.DRIVER_STATUS)
    Observable<BaseResult<DriverStatusModel>> driverStatus(@Body HashMap<String, Object> params);

    @POST(AppConfig.MESSAGE_LIST)
    Observable<BaseResult<MessageListModel>> messageList(@Body HashMap<String, Object> params);

    @POST(AppConfig.WAY_BILL_DETAIL)
    Observable<BaseResult<WayBillDetailModel>> wayBillDetail(@Body HashMap<String, Object> params);

    @POST(AppConfig.ORDER_MANAGER)
    Observable<BaseResult<OrderListModel>> orderManager(@Body HashMap<String, Object> params);

    @POST(AppConfig.MESSAGE_DELETE)
    Observable<BaseResult> messageDelete(@Body HashMap<String, Object> params);

    @POST(AppConfig.CONTRACT_LIST)
    Observable<BaseResult<ContractListModel>> contractList(@Body HashMap<String, Object> params);

    @POST(AppConfig.ORDER_DETAIL)
    Observable<BaseResult<OrderDetailModel>> orderDetail(@Body HashMap<String, Object> params);

    @POST(AppConfig.ORDER_REMINDER)
    Observable<BaseResult> orderReminder(@Body HashMap<String, Object> params);

    @POST(AppConfig.COMMENT_DETAIL)
    Observable<BaseResult<CommentDetailModel>> commentDetail(@Body HashMap<String, Object> params);

    @POST(AppConfig.COMMENT_CENTER)
    Observable<BaseResult<CommentListModel>> commentCenter(@Body HashMap<String, Object> params);

    @POST(AppConfig.ORDER_CREATE)
    Observable<BaseResult> orderCreate(@Body HashMap<String, Object> params);

    @POST(AppConfig.COMMENT_CONFIG)
    Observable<BaseResult<CommentConfigModel>> commentConfig(@Body HashMap<String, Object> params);

    @POST(AppConfig.COMMENT_REQUEST)
    Observable<BaseResult> commentRequest(@Body HashMap<String, Object> params);

    @POST(AppConfig.TEMPLATE_LIST)
    Observable<BaseResult<TemplateListModel>> templateList(@Body HashMap<String, Object> params);

    @POST(AppConfig.ERROR_LIST)
    Observable<BaseResult<ErrorModel>> errorList(@Body HashMap<String, Object> params);

    @POST(AppConfig.DELETE_TEMPLATE)
    Observable<BaseResult> deleteTemplate(@Body HashMap<String, Object> params);

    @POST(AppConfig.ERROR_RESOLVE)
    Observable<BaseResult> errorResolved(@Body HashMap<String, Object> params);

    @POST(AppConfig.TEMPLATE_CREATE)
    Observable<BaseResult> templateCreate(@Body HashMap<String, Object> params);

    @POST(AppConfig.TEMPLATE_DETAIL)
    Observable<BaseResult<TemplateDetailModel>> templateDetail(@Body HashMap<String, Object> params);

    @POST(AppConfig.PLAN_LIST)
    Observable<BaseResult<PlanListModel>> planList(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPORT_TASK)
    Observable<BaseResult> exportTask(@Body HashMap<String, Object> params);

    @POST(AppConfig.SEND_ERROR)
    Observable<BaseResult> sendError(@Body HashMap<String, Object> params);

    @POST(AppConfig.CHECK_PHONE)
    Observable<BaseResult> checkPhone(@Body HashMap<String, Object> params);

    @POST(AppConfig.MESSAGE_DETAIL)
    Observable<BaseResult<MessageDetailModel>> messageDetail(@Body HashMap<String, Object> params);

    @POST(AppConfig.RETURN_BACK)
    Observable<BaseResult> returnBack(@Body HashMap<String, Object> params);

    @POST(AppConfig.WAY_BILL_TIEM)
    Observable<BaseResult<WayBillItemListModel>> wayBillItem(@Body HashMap<String, Object> params);

    @POST(AppConfig.DRIVER_SCAN_CUSTOMER)
    Observable<BaseResult> driverScanCustomer(@Body HashMap<String, Object> params);

    @POST(AppConfig.ORDER_COMFIRM)
    Observable<BaseResult> orderComfirm(@Body HashMap<String, Object> params);

    @POST(AppConfig.PATH_LIST)
    Observable<BaseResult<PathListModel>> pathList(@Body HashMap<String, Object> params);

    @POST(AppConfig.DRIVER_PATH)
    Observable<BaseResult> driverPath(@Body HashMap<String, Object> params);

    @POST(AppConfig.SITE_LIST)
    Observable<BaseResult<SiteListModel>> siteList(@Body HashMap<String, Object> params);

    @POST(AppConfig.CONTRACT_DETAIL)
    Observable<BaseResult<ContractDetailModel>> contractDetail(@Body HashMap<String, Object> params);

    @POST(AppConfig.FEED_BACK)
    Observable<BaseResult> feedBack(@Body HashMap<String, Object> params);

    @POST(AppConfig.ALLOW_CANCEL)
    Observable<BaseResult> allowCancel(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_LIST)
    Observable<BaseResult<ExpressListModel>> expressList(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_DETAIL)
    Observable<BaseResult<ExpressDetailModel>> expressDetail(@Body HashMap<String, Object> params);

    @POST(AppConfig.GET_ORDER_INFO)
    Observable<BaseResult<DraftModel>> getOrderInfo(@Body HashMap<String, Object> params);

    @POST(AppConfig.BANNER_CLICK)
    Observable<BaseResult> bannerClick(@Body HashMap<String, Object> params);

    @POST(AppConfig.ORDER_STATUS_LIST)
    Observable<BaseResult<OrderStatusListModel>> orderStatusList(@Body HashMap<String, Object> params);

    /**
     * Posts to DRIVER_STATUS_LIST, not to DRIVER_STATUS used by driverStatus above, and parses
     * into DriverListModel; the method name and constant name differ, so trace this call by the
     * constant.
     */
    @POST(AppConfig.DRIVER_STATUS_LIST)
    Observable<BaseResult<DriverListModel>> driverOrderList(@Body HashMap<String, Object> params);

    @POST(AppConfig.TASK_PREVIEW)
    Observable<BaseResult<PreviewModel>> taskPreview(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_DRIVER_LIST)
    Observable<BaseResult<DriverManagerModel>> expressDriverList(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_ORDER_MANAGER)
    Observable<BaseResult<ExpressOrderManagerModel>> expressOrderManager(@Body HashMap<String, Object> params);

    @POST(AppConfig.PROJECT_LIST)
    Observable<BaseResult<ProjectListModel>> projectList(@Body HashMap<String, Object> params);

    @POST(AppConfig.PROJECT_CREATE)
    Observable<BaseResult> projectCreate(@Body HashMap<String, Object> params);

    @POST(AppConfig.PROJECT_DELETE)
    Observable<BaseResult> projectDelete(@Body HashMap<String, Object> params);

    @POST(AppConfig.PROJECT_INFO)
    Observable<BaseResult<ProjectInfoModel>> projectInfoByNo(@Body HashMap<String, Object> params);

    /**
     * isAllow, allowCancel and allowModify all return a raw BaseResult and post to three separate
     * paths, so any answer reaches the caller only through the envelope.
     */
    @POST(AppConfig.IS_ALLOW)
    Observable<BaseResult> isAllow(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_ADD_PLANT)
    Observable<BaseResult> expressAddPlant(@Body HashMap<String, Object> params);

    /**
     * Posts to EXPRESS_CONTRACT but reads the reply as ExpressPlantModel, while expressPlantList
     * below reads EXPRESS_PLANT_LIST into ExpressPlantListModel.
     */
    @POST(AppConfig.EXPRESS_CONTRACT)
    Observable<BaseResult<ExpressPlantModel>> expressContract(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_INDEX)
    Observable<BaseResult<ExpressIndexModel>> expressIndex(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_PLANT_LIST)
    Observable<BaseResult<ExpressPlantListModel>> expressPlantList(@Body HashMap<String, Object> params);

    @POST(AppConfig.GET_WAYITEM_ID)
    Observable<BaseResult<WayItemIdModel>> getWayItemId(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_ADD_DRIVER)
    Observable<BaseResult> expressAddDriver(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_DRIVER_UPDATE)
    Observable<BaseResult> expressDriverUpdate(@Body HashMap<String, Object> params);

    @POST(AppConfig.ROLE_LIST)
    Observable<BaseResult<RoleListModel>> roleList(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_ADD_CAR)
    Observable<BaseResult> expressAddCar(@Body HashMap<String, Object> params);

    @POST(AppConfig.RESET_PASSWORD)
    Observable<BaseResult> resetPassword(@Body HashMap<String, Object> params);

    @POST(AppConfig.MODIFY_ORDER)
    Observable<BaseResult> modifyOrder(@Body HashMap<String, Object> params);

    @POST(AppConfig.APPROVE_CHANGE)
    Observable<BaseResult> approveChange(@Body HashMap<String, Object> params);

    @POST(AppConfig.REFUSE_CHANGE)
    Observable<BaseResult> refuseChange(@Body HashMap<String, Object> params);

    @POST(AppConfig.ALLOW_MODIFY)
    Observable<BaseResult> allowModify(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_DELETE_DRIVER)
    Observable<BaseResult> expressDeleteDriver(@Body HashMap<String, Object> params);

    @POST(AppConfig.EXPRESS_DELETE_PLANT)
    Observable<BaseResult> expressDeletePlant(@Body HashMap<String, Object> params);

    @POST(AppConfig.PLANT_ADD_EXPRESS)
    Observable<BaseResult> plantAddExpress(@Body HashMap<String, Object> params);

    /**
     * Posts to PLANT_COMFIRM_EXPRESS_LIST and parses into PlantExpressListModel; the method name
     * and constant name differ, so search by the constant.
     */
    @POST(AppConfig.PLANT_COMFIRM_EXPRESS_LIST)
    Observable<BaseResult<PlantExpressListModel>> orderComfirmExpressList(@Body HashMap<String, Object> params);

    @POST(AppConfig.DELETE_EXPRESS)
    Observable<BaseResult> deleteExpress(@Body HashMap<String, Object> params);

    @POST(AppConfig.DEPARTMENT_LIST)
    Observable<BaseResult<DepartmentListModel>> departMentList(@Body HashMap<String, Object> params);

    @POST(AppConfig.MEMBER_LIST)
    Observable<BaseResult<MemberListModel>> memberList(@Body HashMap<String, Object> params);

    @POST(AppConfig.MEMBER_DELETE)
    Observable<BaseResult> memberDelete(@Body HashMap<String, Object> params);

    @POST(AppConfig.MEMBER_ADD)
    Observable<BaseResult> memberAdd(@Body HashMap<String, Object> params);

    @POST(AppConfig.MODIFY_PASSWORD)
    Observable<BaseResult> modifyPassword(@Body HashMap<String, Object> params);

    @POST(AppConfig.MEMBER_EDIT)
    Observable<BaseResult> memberEdit(@Body HashMap<String, Object> params);

    /**
     * The only typed reply here whose data is a plain Long rather than a model class. The
     * converter must read the data field as a JSON number; a value it cannot turn into a Long
     * makes conversion fail, and the failure reaches the subscriber as an error.
     */
    @POST(AppConfig.REFRESH_TIME)
    Observable<BaseResult<Long>> refreshTime(@Body HashMap<String, Object> params);

    @POST(AppConfig.UPDATA_USER_INFO_ITEM)
    Observable<BaseResult> updataUserInfoItem(@Body HashMap<String, Object> params);

    @Multipart
    @POST(AppConfig.UPDATA_HEAD)
    Observable<BaseResult<UpdataHeadModel>> updataHead(@Part MultipartBody.Part file, @PartMap() HashMap<String, RequestBody> params);
}
