/*
 * Exposes REST endpoints under /userInfo for user accounts: registration, login, listing,
 * deletion, password and phone changes, pay-password handling, face-certification results,
 * invite-code binding and sending SMS verification codes. Most handlers hand the request to
 * UserInfoService and wrap the outcome with ResultGenerator, so their rules and errors live in
 * that service and in thrown MsgException. updatePassword does its own work here. It checks that
 * the token owner matches the body, checks the old password and the newest SMS code for the user's
 * phone, and counts failed code attempts on that PhoneValidateCode row. For promoters it then
 * sends the new hash to an external merchant platform through RestTemplate. verifyPhoneIsExist
 * stores the same kind of PhoneValidateCode row that updatePassword reads back by phone.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.annotation.OpLog;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.dto.ChangePwdDTO;
import cn.lorrilia.platform.entity.PhoneValidateCode;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.phoneValidateCode.PhoneValidateCodeService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.util.ValidateCodeUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/userInfo")
@Api(value = "UserInfo控制类", tags = "用户相关接口")
public class UserInfoController {
    private static final Logger log = LoggerFactory.getLogger(UserInfoController.class);

    /**
     * Two mappings let both /bind/{code} and a bare /bind/ reach this method. With the bare path
     * the optional variable is null, and the request is rejected with a message before the service
     * runs.
     */
    @GetMapping(value = {"/bind/{inviteCode}", "/bind/"})
    public Result<Object> bindInviteCode(@PathVariable(value = "inviteCode", required = false) String inviteCode) {
        if (inviteCode == null) {
            throw new MsgException("缺少邀请码");
        }
        userInfoNewService.bindInviteCode(inviteCode);
        return ResultGenerator.genSuccessResult("操作成功", "操作成功");
    }

    /**
     * 分页查询UserInfo信息
     *
     * @param page
     * @param size
     * @return
     */
    @GetMapping
    @ApiOperation(value = "获取全部", notes = "返回分页过后的数据", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "0"),
            @ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "0")
    })
    public Result<PageInfo<UserInfo>> list(@RequestParam(defaultValue = "1") Integer page,
                                           @RequestParam(defaultValue = "10") Integer size) {
        // size arrives as 10 when absent. An explicit 0, which is the value the Swagger notes show
        // as the default, is replaced with ProjectConstant.PAGE_SIZE.
        if (size == null || size == 0) {
            size = ProjectConstant.PAGE_SIZE;
        }

        // Pages are 1-based, and 0 is treated as the first page.
        if (page == null || page == 0) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", size);
        // Offset is the number of rows to skip: page 3 with size 10 gives (3 - 1) * 10 = 20, so
        // rows 21 to 30 are returned.
        map.put("offset", (page - 1) * size);

        List<UserInfo> userInfoList = userInfoNewService.queryUserInfoPage(map);
        //总数量
        Integer count = userInfoNewService.queryUserInfoPageCount(map);
        // The same map feeds both the page query and the count. PageInfo receives the total, the
        // page count from StringUtil.getPageCount, the current page, the size and the rows.
        PageInfo<UserInfo> pager = new PageInfo<>(count.longValue(),
                StringUtil.getPageCount(count, size), page.longValue(), size.longValue(), userInfoList);
        return ResultGenerator.genSuccessResult(pager);
    }

    /**
     * 新增UserInfo信息
     *
     * @param userInfo
     * @return
     */
    @PostMapping
    @ApiOperation(tags = {
            "页面-注册",
            "页面-H5注册",
            "页面-分享_直接开户"
    }, value = "用户注册", notes = "添加新的数据", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "UserInfo", value = "待添加的UserInfo实例", paramType = "body", dataType = "UserInfo", required = true)
    })
    public Result<Object> add(@RequestBody UserInfo userInfo) {
        // Registration logic lives in UserInfoService.register; this handler returns an empty
        // success result only once that call completes without throwing.
        userInfoNewService.register(userInfo);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 删除UserInfo信息
     *
     * @param id
     * @return
     */
    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "查询的id实例", paramType = "path", dataType = "Integer", required = true)
    })
    public Result delete(@PathVariable Long id) {
        // Only the id is set on the object handed to deleteUserInfo.
        UserInfo userInfo = new UserInfo();
        userInfo.setId(id);
        userInfoNewService.deleteUserInfo(userInfo);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 忘记密码
     *
     * @param userInfo
     * @return
     */
    @PostMapping("/forgetPassword")
    @ApiOperation(tags = "页面-忘记密码", value = "忘记密码", notes = "忘记密码", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "UserInfo", value = "更新的UserInfo实例", paramType = "body", dataType = "UserInfo", required = true)
    })
    public Result<Object> forgetPassword(@RequestBody UserInfo userInfo) {
        // The reset is carried out entirely by UserInfoService.forgetPwd using the posted body.
        userInfoNewService.forgetPwd(userInfo);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 修改密码
     *
     * @param userInfo
     * @return
     */
    @PostMapping("/updatePassword")
    @ApiOperation(value = "修改密码", notes = "修改密码", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "UserInfo", value = "更新的UserInfo实例", paramType = "body", dataType = "UserInfo", required = true)
    })
    public Result updatePassword(@RequestBody UserInfo userInfo) {
        // The user id bound to the caller's token must equal the id in the body, or the request is
        // refused. If both are null, Objects.equals passes and the null-id check below stops the
        // request instead.
        UserApp tokenUa = userAppService.queryUserAppByToken();
        if (!Objects.equals(tokenUa.getUserId(),userInfo.getId())){
            throw new MsgException("拒绝访问");
        }
        MsgException.checkNull(userInfo.getId(), "无用户id!");
        MsgException.checkBlank(userInfo.getCheckCode(), "无验证码!");
        // 查询出该对象实例
        UserInfo queryUserInfo = new UserInfo();
        queryUserInfo.setId(userInfo.getId());
        // The loaded record supplies three values: the stored password hash, the phone used to
        // find the SMS code, and the login name sent to the external platform.
        queryUserInfo = userInfoNewService.queryUserInfo(queryUserInfo);
        MsgException.checkNull(queryUserInfo, "账号不存在");

        // 验证原密码是否准确
        if (!MD5Util.MD5Encode(userInfo.getOldPassword(), "utf-8")
                .equalsIgnoreCase(queryUserInfo.getPassword())) {
            return ResultGenerator.genFailResult("原始密码错误！");
        }

        // 验证用户输入的validateCode是否正确
        LambdaQueryWrapper<PhoneValidateCode> qWrapper = Wrappers.<PhoneValidateCode>lambdaQuery()
                .eq(PhoneValidateCode::getPhone, queryUserInfo.getPhone())
                .orderByDesc(PhoneValidateCode::getSendDt)
                .last("limit 1");
        // Only the newest code for the phone, ordered by send time, is considered; the appended
        // limit 1 means getOne sees at most one row.
        PhoneValidateCode existValidCode = phoneValidateCodeService.getOne(qWrapper);

        //判断当前code是否存在或失效
        MsgException.checkNull(existValidCode, "验证码不存在或验证码已失效");

        //验证码错误
        if (!Objects.equals(existValidCode.getCode(), userInfo.getCheckCode())) {
            // Attempts are counted on the code row, and a null count marks the first miss, which
            // stores 1. Misses two to four store 2 to 4. On the fifth miss, 4 + 1 == 5, so the row
            // is deleted and the user must request a new code. A correct code is deleted in the
            // else branch, so it cannot be used twice.
            if(existValidCode.getAttempt() == null) {
                existValidCode.setAttempt(1);
                phoneValidateCodeService.updateById(existValidCode);
                throw new MsgException("验证码错误");
            }

            //错误次数达到5次移除code
            int newAttemptCount = existValidCode.getAttempt() + 1;
            if (newAttemptCount == 5) {
                phoneValidateCodeService.removeById(existValidCode.getId());
                throw new MsgException("验证码错误，请重新获取验证码");
            }
            existValidCode.setAttempt(newAttemptCount);
            phoneValidateCodeService.updateById(existValidCode);
            throw new MsgException("验证码错误");
        } else {
            //验证码验证成功移除验证码
            phoneValidateCodeService.removeById(existValidCode.getId());
        }

        // 设置新的密码，以及更新时间
        UserInfo updateUserInfo = new UserInfo();
        // A fresh object carrying only the id, the new hash and the update time is passed to
        // updateById, so the other values of the loaded record are not sent.
        updateUserInfo.setId(queryUserInfo.getId());
        // The new password is hashed the same way as the old-password check, MD5 over UTF-8.
        updateUserInfo.setPassword(MD5Util.MD5Encode(userInfo.getPassword(), "utf-8"));
        updateUserInfo.setUpdateTime(new Date());
        userInfoNewService.updateById(updateUserInfo);

        //推广员修改密码时同步更新小程序后台的密码
        UserApp userApp = new UserApp().setUserId(updateUserInfo.getId());
        // Only users whose UserApp has userType "promoter" are mirrored to the platform at
        // we7MerchantPlatformUrl; for everyone else the method ends after the local update.
        userApp = userAppService.queryUserApp(userApp);
        if (userApp != null && "promoter".equals(userApp.getUserType())) {
            String url = we7MerchantPlatformUrl + "/web/wmerchant.php?c=site&a=entry&ctrl=store&ac=oauth&op=set_password&do=web&m=we7_wmall&i=1";
            // The stored MD5 hash is sent, not the plain password, with the login name as the
            // mobile parameter.
            url += "&password=" + updateUserInfo.getPassword();
            url += "&mobile=" + queryUserInfo.getLoginName();
            // The logged URL has the password parameter replaced by *** so the hash does not reach
            // the log.
            log.info("==================>修改小程序请求链接为: {}<=================",
                    url.replace("&password=" + updateUserInfo.getPassword(), "&password=***"));
            // Any failure of the remote call is caught and only logged, so the local password
            // change stands and the request still succeeds.
            try {
                String result = restTemplate.getForObject(url, String.class);
                log.info("==================>修改小程序密码结果: {}<=================", result);
            } catch (Exception e) {
                log.info("==================>修改小程序密码异常: {}<=================", e.getMessage());
            }
        }
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 登录接口
     *
     * @param loginName
     * @return
     */
    @GetMapping("/{loginName}/{password}")
    @ApiOperation(
            tags = {"页面-登录", "页面-切换商户"},
            value = "登录", notes = "登录接口", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "loginName", value = "查询的loginName", paramType = "path", required = true, dataType = "String"),
            @ApiImplicitParam(name = "password", value = "查询的password", paramType = "path", required = true, dataType = "String")
    })
    public Result<Map<String, Object>> detail(@PathVariable("loginName") String loginName,
                                              @PathVariable("password") String password) {
        // The credentials come as path segments and are passed unchanged to UserInfoService.login,
        // whose map becomes the response data.
        Map<String, Object> login = userInfoNewService.login(loginName, password);
        return ResultGenerator.genSuccessResult(login);
    }


    /**
     * 修改本人手机号码
     * @param changePwdDTO
     * @return
     */
    @PostMapping("/changePhone")
    @ApiOperation(value = "修改手机号", notes = "修改手机号", httpMethod = "POST")
    public  Result<Object> changePhone(@Valid @RequestBody ChangePwdDTO changePwdDTO){
        // @Valid applies the bean-validation constraints declared on ChangePwdDTO before the
        // service is called, and a violation stops the request.
        userInfoNewService.changePhone(changePwdDTO);
        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/userMerchantBaseInfo")
    public Result<JSONObject> getUserMerchantBaseInfo() {
        JSONObject result = userInfoNewService.getUserMerchantBaseInfo();
        return ResultGenerator.genSuccessResult(result);
    }

    @PostMapping("/savePayPassword")
    public Result<Object> savePayPassword(@RequestBody UserInfo userInfo) {
        userInfoNewService.savePayPassword(userInfo);
        return ResultGenerator.genSuccessResult("保存安全密码成功", null);
    }

    @PostMapping("/verifyPayPassword")
    public Result<Object> verifyPayPassword(@RequestBody Map<String, Object> param) {
        // The body must contain payPassword, whose value is converted with toString. The success
        // message is returned only if apiVerifyPayPassword completes without throwing.
        String payPassword = param.get("payPassword").toString();
        userInfoNewService.apiVerifyPayPassword(payPassword);
        return ResultGenerator.genSuccessResult("支付密码校验通过", null);
    }

    @OpLog(opCode = "APP_FACE_CERT", opDetail = "APP人脸识别通过", opName = "APP人脸识别结果")
    @PostMapping("/verifyFaceCert")
    public Result<Object> verifyFaceCert() {
        userInfoNewService.appVerifyFaceCert();
        return ResultGenerator.genSuccessResult("修改成功", null);
    }

    @OpLog(opCode = "APP_FACE_CERT", opDetail = "APP人脸识别失败", opName = "APP人脸识别结果")
    @PostMapping("/verifyFaceCertFail")
    public Result<Object> faceCertFail() {
        userInfoNewService.appVerifyFaceCert();
        return ResultGenerator.genSuccessResult("修改成功", null);
    }
    /************************************** field, property **************************************/
    private final UserInfoService userInfoNewService;
    private final UserAppService userAppService;
    private final PhoneValidateCodeService phoneValidateCodeService;
    /**
     * The services and ValidateCodeUtil are injected through the constructor. RestTemplate comes
     * through the setter below, and the platform URL comes from the we7.merchantPlatformUrl
     * property.
     */
    public UserInfoController(UserInfoService userInfoNewService, UserAppService userAppService, PhoneValidateCodeService phoneValidateCodeService, ValidateCodeUtil validateCodeUtil) {
        this.userInfoNewService = userInfoNewService;
        this.userAppService = userAppService;
        this.phoneValidateCodeService = phoneValidateCodeService;
        this.validateCodeUtil = validateCodeUtil;
    }

    @Autowired
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    private final ValidateCodeUtil validateCodeUtil;
    private RestTemplate restTemplate;
    @Value("${we7.merchantPlatformUrl}")
    private String we7MerchantPlatformUrl;
    /************************************** 验证码 **************************************/

    /**
     * 获取验证码
     *
     * @param
     * @return
     */
    @GetMapping("/verifyPhoneIsExist")
    @ApiOperation(
            tags = {
                    "页面-注册",
                    "页面-H5注册",
                    "页面-分享注册",
                    "页面-会员开卡",
                    "页面-分享_直接开户"
            },
            value = "未注册手机号并获取验证码",
            notes = "验证该手机号是否注册，未注册即发送验证码",
            httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "storeId", value = "门店", paramType = "String", dataType = "String", required = true),
            @ApiImplicitParam(name = "phone", value = "手机号", paramType = "String", dataType = "String", required = true)
    })
    public Result<Object> verifyPhoneIsExist(String phone) {
        // A blank phone is rejected before any code is generated or sent.
        if (StringUtils.isBlank(phone)) {
            return ResultGenerator.genFailResult("手机号不能为空！");
        }
        PhoneValidateCode phoneValidateCode = new PhoneValidateCode();
        phoneValidateCode.setPhone(phone);
        // A six-length random code from StringUtil.random is used both on the stored record and in
        // the SMS request, so the saved code matches what was sent.
        String checkCode = StringUtil.random(6);
        phoneValidateCode.setCode(checkCode);
        // A null result lets the flow go on to save the code. Any non-null Result is returned to
        // the client as is, and no record is saved.
        Result<Object> result = this.validateCodeUtil.requestValidateCodeALi(phoneValidateCode.getPhone(), checkCode);
        if (result != null) {
            return result;
        }

        //保存验证码记录
        phoneValidateCodeService.saveOrReplaceIfExist(phoneValidateCode);
        // saveOrReplaceIfExist stores the code for this phone before success is returned;
        // updatePassword later reads the newest such row for a phone and counts attempts on it.
        return ResultGenerator.genSuccessResult();
    }
}
