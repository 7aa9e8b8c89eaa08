/*
 * Drives the started program's account endpoints over HTTP and checks both the JSON replies and
 * the rows the program leaves in the database. Each test takes numbers from newPhone and creates
 * accounts through newUser. It reads SMS codes with lastSmsCode after a verifyPhoneIsExist call
 * has made the program send one. Replies carry a code and a message, and assertFail expects a code
 * other than 200 together with an exact message. verifiedInviter writes status fields and an
 * invite number straight into tb_pluss_user_app, and calls to outside services are read back
 * afterwards through received.
 */
package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

/** Account and identity jobs, over HTTP on the started program. */
class AccountJobsTest extends JobTestSupport {

    // ---------------------------------------------------------------- register

    @Test
    void registerStoresTheCodeTheSmsStandInReceivedAndCreatesTheAccount() {
        // The register call below only succeeds if newPhone gives a number that no account uses
        // yet.
        String phone = newPhone();
        // Asking whether the phone exists is the step that makes a code get sent, so it comes
        // before every code-checked request in these tests.
        assertThat(get("/userInfo/verifyPhoneIsExist?phone=" + phone, null).getIntValue("code")).isEqualTo(200);
        // The code must be six digits and must equal the stored row for the phone, which ties what
        // was sent to what registration later checks.
        String code = lastSmsCode(phone);
        assertThat(code).matches("\\d{6}");
        assertThat(jdbc.queryForObject("SELECT code FROM tb_pluss_phone_validate_code WHERE phone = ?",
                String.class, phone)).isEqualTo(code);

        // The body carries source "promoter", and that is what the two checks below expect to see
        // as the user type and the role.
        JSONObject reply = post("/userInfo", registration(phone, "pw123456", code), null);

        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        Long userId = userId(phone);
        assertThat(jdbc.queryForObject("SELECT userType FROM tb_pluss_user_app WHERE userId = ?", String.class, userId))
                .isEqualTo("promoter");
        // Role id 2 is the role row a promoter registration gets.
        assertThat(jdbc.queryForObject("SELECT roleId FROM tb_pluss_role_user_info WHERE userId = ?", Long.class, userId))
                .isEqualTo(2L);
        // the code is used up
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_phone_validate_code WHERE phone = ?",
                Integer.class, phone)).isZero();
    }

    @Test
    void registerRefusesWrongCodeTakenPhoneAndBlankPhone() {
        // One test covers three refusals: a code that can't match, a phone already registered, and
        // an empty phone parameter.
        String phone = newPhone();
        get("/userInfo/verifyPhoneIsExist?phone=" + phone, null);
        // "000000x" has seven characters and a letter, so it can never equal a six-digit code.
        assertFail(post("/userInfo", registration(phone, "pw123456", "000000x"), null), "无效的验证码！");

        newUser(phone);
        get("/userInfo/verifyPhoneIsExist?phone=" + phone, null);
        // A valid fresh code is sent here, so the refusal can only come from the phone already
        // having an account.
        assertFail(post("/userInfo", registration(phone, "pw123456", lastSmsCode(phone)), null), "手机号已被注册！");

        // An empty phone parameter gets the empty-phone message instead of a code being sent.
        assertFail(get("/userInfo/verifyPhoneIsExist?phone=", null), "手机号不能为空！");
    }

    @Test
    void registerWithInviteCodeHangsTheAccountUnderTheInviter() {
        String parentPhone = newPhone();
        newUser(parentPhone);
        // The inviter must be real-named and allowed to spread before its code is accepted, and
        // verifiedInviter sets exactly that.
        String inviteNum = verifiedInviter(parentPhone);
        String phone = newPhone();
        get("/userInfo/verifyPhoneIsExist?phone=" + phone, null);
        JSONObject user = registration(phone, "pw123456", lastSmsCode(phone));
        // The unknown code is tried first with the same body, which is then reused with the real
        // code.
        user.put("inviteCode", "NOSUCH1");
        assertFail(post("/userInfo", user, null), "无效的邀请码！");

        // The code is sent lower-cased while verifiedInviter stored it with a capital I, so the
        // lookup has to ignore case for this to pass.
        user.put("inviteCode", inviteNum.toLowerCase());
        JSONObject reply = post("/userInfo", user, null);

        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        Map<String, Object> row = jdbc.queryForMap(
                "SELECT parentId, sort, roleCode, inviteNum FROM tb_pluss_user_app WHERE loginName = ?", phone);
        // The child keeps the inviter's id as parentId, sort 1 and role SV2. It also gets a
        // five-character invite number of its own, while the eight-character one from
        // verifiedInviter belongs to the parent.
        assertThat(((Number) row.get("parentId")).longValue()).isEqualTo(userId(parentPhone));
        assertThat(row.get("sort")).isEqualTo(1);
        assertThat(row.get("roleCode")).isEqualTo("SV2");
        assertThat((String) row.get("inviteNum")).hasSize(5);
    }

    // ---------------------------------------------------------------- login

    @Test
    void loginTokenOpensCheckedEndpointsAndWrongPasswordIsRefused() {
        String phone = newPhone();
        // newUser returns headers that hold the login token, and the profile call uses them to
        // reach a token-checked endpoint.
        HttpHeaders h = newUser(phone);
        JSONObject profile = post("/userApp/queryUserAppByUserId", "{}", h);
        assertThat(profile.getIntValue("code")).as(profile.toJSONString()).isEqualTo(200);
        assertThat(profile.getJSONObject("data").getString("phone")).isEqualTo(phone);

        // "/userInfo/{phone}/{password}" is the login path, and a wrong password and an unknown
        // phone each get their own message.
        assertFail(get("/userInfo/" + phone + "/wrong-pw", null), "密码错误");
        assertFail(get("/userInfo/" + newPhone() + "/pw123456", null), "账号不存在");

        // a new login makes the earlier token stale; no token at all is refused
        login(phone, "pw123456");
        // The headers from newUser are reused after the second login, so this shows the older
        // token being turned away.
        JSONObject stale = post("/userApp/queryUserAppByUserId", "{}", h);
        assertThat(stale.getIntValue("code")).isEqualTo(401);
        assertThat(stale.getString("message")).isEqualTo("您在其他设备中登录");
        // Sending no headers also gets 401. The message is not checked here.
        assertThat(post("/userApp/queryUserAppByUserId", "{}", null).getIntValue("code")).isEqualTo(401);
    }

    // ---------------------------------------------------------------- passwords

    @Test
    void forgetPasswordResetsItWithTheSmsCode() {
        // The password is reset with only the phone and an SMS code, without a token.
        String phone = newPhone();
        newUser(phone);
        get("/userInfo/verifyPhoneIsExist?phone=" + phone, null);
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("password", "newpw789");
        // "bad" can't match a six-digit code, so the first attempt must fail.
        body.put("checkCode", "bad");
        assertFail(post("/userInfo/forgetPassword", body, null), "短信验证码有误！");

        body.put("checkCode", lastSmsCode(phone));
        assertThat(post("/userInfo/forgetPassword", body, null).getIntValue("code")).isEqualTo(200);
        // The new password logs in and the old one is now refused with the wrong-password message.
        login(phone, "newpw789");
        assertFail(get("/userInfo/" + phone + "/pw123456", null), "密码错误");
    }

    @Test
    void updatePasswordChecksOwnerOldPasswordAndCode() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        // The body's id must be the token owner's own id, or the request is refused before the
        // passwords are compared.
        Long userId = userId(phone);
        get("/userInfo/verifyPhoneIsExist?phone=" + phone, null);
        JSONObject body = new JSONObject();
        body.put("id", userId);
        body.put("oldPassword", "pw123456");
        body.put("password", "changed1");
        body.put("checkCode", lastSmsCode(phone));

        // Each clone changes exactly one field of the valid body, so each refusal points at that
        // one check.
        JSONObject other = (JSONObject) body.clone();
        // Adding a million moves the id off this account, which the token's owner may not change.
        other.put("id", userId + 1_000_000);
        assertFail(post("/userInfo/updatePassword", other, h), "拒绝访问");
        JSONObject wrongOld = (JSONObject) body.clone();
        wrongOld.put("oldPassword", "nope");
        assertFail(post("/userInfo/updatePassword", wrongOld, h), "原始密码错误！");
        JSONObject wrongCode = (JSONObject) body.clone();
        wrongCode.put("checkCode", "999999x");
        // Four wrong tries each get the same wrong-code reply. A fifth wrong try and then the
        // right code follow after the resend below, which shows the resend cleared the count.
        for (int i = 0; i < 4; i++) {
            assertFail(post("/userInfo/updatePassword", wrongCode, h), "验证码错误");
        }
        // a resent code starts with a fresh count of wrong tries
        get("/userInfo/verifyPhoneIsExist?phone=" + phone, null);
        // The body now carries the newly sent code, which replaces the one read before the wrong
        // tries.
        body.put("checkCode", lastSmsCode(phone));
        assertFail(post("/userInfo/updatePassword", wrongCode, h), "验证码错误");

        JSONObject reply = post("/userInfo/updatePassword", body, h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        login(phone, "changed1");
        // a promoter's new password is synced to the mini-shop back end
        JSONArray synced = received("we7.password");
        // The test reads the last recorded sync call and checks its data.query for the phone and
        // password that were sent.
        JSONObject query = synced.getJSONObject(synced.size() - 1).getJSONObject("data").getJSONObject("query");
        assertThat(query.getString("mobile")).isEqualTo(phone);
        // The synced password must equal the stored column, so whatever form the program stores it
        // in is what goes out.
        assertThat(query.getString("password")).isEqualTo(
                jdbc.queryForObject("SELECT password FROM tb_pluss_user_info WHERE id = ?", String.class, userId));
    }

    @Test
    void payPasswordIsSavedAndVerified() {
        HttpHeaders h = newUser(newPhone());
        // An empty body is refused with the enter-security-password message before anything is
        // saved.
        assertFail(post("/userInfo/savePayPassword", new JSONObject(), h), "请输入安全密码");
        JSONObject save = new JSONObject();
        save.put("payPassword", "246810");
        assertThat(post("/userInfo/savePayPassword", save, h).getIntValue("code")).isEqualTo(200);

        // The body that saved the password verifies it, and a different six digits are refused.
        assertThat(post("/userInfo/verifyPayPassword", save, h).getIntValue("code")).isEqualTo(200);
        JSONObject wrong = new JSONObject();
        wrong.put("payPassword", "135790");
        assertFail(post("/userInfo/verifyPayPassword", wrong, h), "支付密码错误");
    }

    // ---------------------------------------------------------------- change phone

    @Test
    void changePhoneNeedsTheCodeSentToTheNewNumber() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        String newPhone = newPhone();
        get("/userInfo/verifyPhoneIsExist?phone=" + newPhone, null);
        JSONObject body = new JSONObject();
        body.put("phone", newPhone);
        // A missing code is reported before the code's value is checked.
        assertFail(post("/userInfo/changePhone", body, h), "验证码不能为空");
        body.put("checkCode", "bad");
        assertFail(post("/userInfo/changePhone", body, h), "短信验证码有误！");

        body.put("checkCode", lastSmsCode(newPhone));
        assertThat(post("/userInfo/changePhone", body, h).getIntValue("code")).isEqualTo(200);
        // The row is found by loginName, which stays the old phone while the phone column takes
        // the new number.
        assertThat(jdbc.queryForObject("SELECT phone FROM tb_pluss_user_info WHERE loginName = ?", String.class, phone))
                .isEqualTo(newPhone);
    }

    // ---------------------------------------------------------------- bind inviter

    @Test
    void bindInviteCodeSetsTheParentOnce() {
        String parentPhone = newPhone();
        newUser(parentPhone);
        String inviteNum = verifiedInviter(parentPhone);
        HttpHeaders h = newUser(newPhone());

        // Binding is a GET with the code in the path, and the code is sent lower-cased as in the
        // register test.
        JSONObject reply = get("/userInfo/bind/" + inviteNum.toLowerCase(), h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        Map<String, Object> row = jdbc.queryForMap(
                "SELECT parentId, pIdArr, sort, roleCode FROM tb_pluss_user_app WHERE token = ?", h.getFirst("token"));
        Long parentId = userId(parentPhone);
        assertThat(((Number) row.get("parentId")).longValue()).isEqualTo(parentId);
        // The parent was never bound to anyone, so the ancestor list pIdArr holds just the
        // parent's id.
        assertThat(row.get("pIdArr")).isEqualTo(String.valueOf(parentId));
        assertThat(row.get("sort")).isEqualTo(1);
        assertThat(row.get("roleCode")).isEqualTo("SV2");

        // A second bind with the same code, now in its stored case, is refused because a parent is
        // already set.
        assertFail(get("/userInfo/bind/" + inviteNum, h), "已绑定邀请码，不能重复绑定");
    }

    @Test
    void bindInviteCodeRefusesMissingUnknownAndUnverifiedCodes() {
        HttpHeaders h = newUser(newPhone());
        // An empty path segment reaches the endpoint as a missing code rather than as an unknown
        // one.
        assertFail(get("/userInfo/bind/", h), "缺少邀请码");
        assertFail(get("/userInfo/bind/ZZZZZZZ", h), "无效的邀请码！");

        String parentPhone = newPhone();
        newUser(parentPhone);
        String inviteNum = verifiedInviter(parentPhone);
        // Setting bankStatus to 0 undoes the real-name part of verifiedInviter, so the same code
        // is now refused for that reason.
        jdbc.update("UPDATE tb_pluss_user_app SET bankStatus = 0 WHERE loginName = ?", parentPhone);
        assertFail(get("/userInfo/bind/" + inviteNum, h), "邀请码无效，当前推广服务商未完成实名");
    }

    // ---------------------------------------------------------------- face verification

    @Test
    void appFaceCertSetsTheFlagAndWritesTheOperationRecord() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        Long userId = userId(phone);

        // The pass call and then the fail call each add one operation record, in that order.
        JSONObject reply = post("/userInfo/verifyFaceCert", "{}", h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        assertThat(post("/userInfo/verifyFaceCertFail", "{}", h).getIntValue("code")).isEqualTo(200);

        // The fail call after the pass does not clear the flag.
        assertThat(jdbc.queryForObject("SELECT faceCert FROM tb_pluss_user_info WHERE id = ?", String.class, userId))
                .isEqualTo("1");
        // The record's userId is compared as a string, so the numeric id is turned into text.
        assertThat(jdbc.queryForList("SELECT remark FROM tb_pluss_operation_record WHERE userId = ?"
                + " AND dictValue = 'APP_FACE_CERT' ORDER BY id", String.class, String.valueOf(userId)))
                .containsExactly("APP人脸识别通过", "APP人脸识别失败");

        // without a token the call fails and nothing is recorded
        assertFail(post("/userInfo/verifyFaceCert", "{}", null), "缺少商户信息");
    }

    @Test
    void mercFaceDetectMatchesTheIdPhotoThroughTheStandIn() throws Exception {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        Long userId = userId(phone);
        // The id photo is uploaded with a PUT to a URL built from the user id, and that same URL
        // is stored as imgPositive so the comparison can fetch it.
        String img = STUB + "/oss/idcard-" + userId + ".jpg";
        new RestTemplate().put(img, png(true));
        jdbc.update("INSERT INTO tb_pluss_id_card (userId, userType, certNo, certName, imgPositive) VALUES (?, '01', ?, ?, ?)",
                String.valueOf(userId), "420111199001011234", "王伟", img);
        JSONObject body = new JSONObject();
        // another picture than the id photo does not pass
        body.put("dist", Base64.getEncoder().encodeToString(png(false)));
        assertFail(post("/mercAuth/mercFaceDetect", body, h), "人脸对比不通过");
        // A failed comparison leaves faceCert unset.
        assertThat(jdbc.queryForObject("SELECT faceCert FROM tb_pluss_user_info WHERE id = ?", String.class, userId)).isNotEqualTo("1");
        // png(true) draws the same pixels as the uploaded photo, so this attempt matches.
        body.put("dist", Base64.getEncoder().encodeToString(png(true)));

        JSONObject reply = post("/mercAuth/mercFaceDetect", body, h);

        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        JSONArray matches = received("baidu.face.match");
        // The match request names the stored imgPositive URL, which shows the id photo is taken
        // from the id-card row.
        assertThat(matches.getJSONObject(matches.size() - 1).getJSONObject("data").getString("image")).isEqualTo(img);
        assertThat(jdbc.queryForMap("SELECT faceCert, faceCompare FROM tb_pluss_user_info WHERE id = ?", userId))
                .containsEntry("faceCert", "1").containsEntry("faceCompare", "1");
    }

    @Test
    void mercFaceDetectStopsAfterThreeAppFaceCertsToday() {
        // Three failed app face checks are counted for today, and the limit is reached at that
        // count.
        HttpHeaders h = newUser(newPhone());
        for (int i = 0; i < 3; i++) {
            post("/userInfo/verifyFaceCertFail", "{}", h);
        }
        JSONObject body = new JSONObject();
        // The picture is just "x", so the refusal can only come from the count of earlier
        // attempts.
        body.put("dist", "x");
        assertFail(post("/mercAuth/mercFaceDetect", body, h), "人脸认证次数超限，请明天再试");
    }

    // ---------------------------------------------------------------- user-info rows

    @Test
    void userInfoRowsArePagedAndDeleted() {
        String phone = newPhone();
        newUser(phone);
        Long userId = userId(phone);

        // The listing is called without a token.
        JSONObject page = get("/userInfo?page=1&size=2", null).getJSONObject("data");
        // The total equals the whole table's count, so the listing applies no filter.
        assertThat(page.getLongValue("total")).isEqualTo(
                jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_user_info", Long.class));
        assertThat(page.getLongValue("size")).isEqualTo(2);
        assertThat(page.getJSONArray("records")).hasSize(2);
        // page 0 and size 0 fall back to the first page of the default size
        assertThat(get("/userInfo?page=0&size=0", null).getJSONObject("data").getLongValue("current")).isEqualTo(1);

        // The delete is also sent without a token and removes the row by its id.
        assertThat(call(HttpMethod.DELETE, "/userInfo/" + userId, null, null).getIntValue("code")).isEqualTo(200);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_user_info WHERE id = ?", Integer.class, userId))
                .isZero();
        // A non-numeric id gets the generic busy message, not a validation message.
        assertFail(call(HttpMethod.DELETE, "/userInfo/abc", null, null), "系统繁忙，请稍后再试");
    }

    // ---------------------------------------------------------------- profile, parent, avatar

    @Test
    void profileParentAndAvatar() {
        String parentPhone = newPhone();
        newUser(parentPhone);
        String inviteNum = verifiedInviter(parentPhone);
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        // Before binding, the parent lookup answers with the no-parent message and null data, not
        // with an error code.
        JSONObject none = get("/userApp/parentInfo", h);
        assertThat(none.getString("message")).isEqualTo("无上级信息");
        assertThat(none.get("data")).isNull();
        get("/userInfo/bind/" + inviteNum, h);

        // Binding the verified inviter's code makes the same call return the parent's phone and
        // invite number.
        JSONObject parent = get("/userApp/parentInfo", h).getJSONObject("data");
        assertThat(parent.getString("phone")).isEqualTo(parentPhone);
        assertThat(parent.getString("inviteNum")).isEqualTo(inviteNum);

        JSONObject me = post("/userApp/queryUserAppByUserId", "{}", h).getJSONObject("data");
        assertThat(me.getString("phone")).isEqualTo(phone);
        // A new account starts with merchantAuditStatus and faceCompare both "0".
        assertThat(me.getString("merchantAuditStatus")).isEqualTo("0");
        assertThat(me.getString("faceCompare")).isEqualTo("0");

        JSONObject base = get("/userInfo/userMerchantBaseInfo", h);
        assertThat(base.getIntValue("code")).as(base.toJSONString()).isEqualTo(200);
        assertThat(base.getJSONObject("data").getJSONObject("userInfo").getString("loginName")).isEqualTo(phone);
        // The base-info reply includes the user's login name but leaves the password field null.
        assertThat(base.getJSONObject("data").getJSONObject("userInfo").getString("password")).isNull();

        JSONObject logo = new JSONObject();
        logo.put("userId", userId(phone));
        logo.put("logo", STUB + "/oss/logo.png");
        // The logo URL is stored as given on the tb_pluss_user_app row.
        assertThat(post("/userApp/updateLogo", logo, h).getIntValue("code")).isEqualTo(200);
        assertThat(jdbc.queryForObject("SELECT logo FROM tb_pluss_user_app WHERE userId = ?", String.class, userId(phone)))
                .isEqualTo(STUB + "/oss/logo.png");
        // The same body without userId, and then with an id that matches no account, each get
        // their own message.
        logo.remove("userId");
        assertFail(post("/userApp/updateLogo", logo, h), "userId参数不存在！");
        logo.put("userId", "99999999999");
        assertFail(post("/userApp/updateLogo", logo, h), "查无此人！");
    }

    // ---------------------------------------------------------------- push client id

    @Test
    void pushClientIdIsKeptOneToOne() {
        String a = newPhone();
        HttpHeaders ha = newUser(a);
        String b = newPhone();
        HttpHeaders hb = newUser(b);
        String cid = "cid-" + a;
        // The cid is built from a's phone so it differs from cids in other tests.
        assertThat(post("/userPushId/cid", JSONObject.parseObject("{\"cid\":\"" + cid + "\"}"), ha)
                .getIntValue("code")).isEqualTo(200);
        // A second cid for the same user replaces the first, leaving exactly one row.
        post("/userPushId/cid", JSONObject.parseObject("{\"cid\":\"" + cid + "-2\"}"), ha);
        assertThat(jdbc.queryForList("SELECT getuiClientId FROM tb_pluss_user_push_id WHERE userId = ?",
                String.class, userId(a))).containsExactly(cid + "-2");

        // the same device logging in as another user moves the cid over
        post("/userPushId/cid", JSONObject.parseObject("{\"cid\":\"" + cid + "-2\"}"), hb);
        // After b sends a's latest cid, that cid's only row belongs to b.
        assertThat(jdbc.queryForList("SELECT userId FROM tb_pluss_user_push_id WHERE getuiClientId = ?",
                Long.class, cid + "-2")).containsExactly(userId(b));

        // The cid endpoint needs a token and answers 401 without one.
        assertThat(post("/userPushId/cid", JSONObject.parseObject("{\"cid\":\"x\"}"), null).getIntValue("code"))
                .isEqualTo(401);
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject registration(String phone, String password, String code) {
        // Body for POST /userInfo. The fixed source "promoter" is what registration turns into a
        // promoter account.
        JSONObject user = new JSONObject();
        user.put("phone", phone);
        user.put("password", password);
        user.put("checkCode", code);
        user.put("source", "promoter");
        return user;
    }

    private Long userId(String loginName) {
        // Reads tb_pluss_user_info.id by loginName, which for accounts made here is the phone.
        // AgentJobsTest's userId reads tb_pluss_user_app.userId instead.
        return jdbc.queryForObject("SELECT id FROM tb_pluss_user_info WHERE loginName = ?", Long.class, loginName);
    }

    /** Makes the account a real-named promoter whose invite code others may bind, and returns the code. */
    private String verifiedInviter(String phone) {
        // The invite number is "I" plus the phone's last seven digits. For example, 13800001234
        // gives I0001234, eight characters long.
        String inviteNum = "I" + phone.substring(phone.length() - 7);
        // status 3, bankStatus 3 and spreadFlag '1' make the code acceptable. Putting bankStatus
        // back to 0 makes binding refuse it as not real-named.
        jdbc.update("UPDATE tb_pluss_user_app SET status = 3, bankStatus = 3, spreadFlag = '1', inviteNum = ?"
                + " WHERE loginName = ?", inviteNum, phone);
        return inviteNum;
    }

    private static void assertFail(JSONObject reply, String message) {
        // Any code other than 200 counts as a failure here, while AgentJobsTest's assertFail
        // requires exactly 400.
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isNotEqualTo(200);
        assertThat(reply.getString("message")).as(reply.toJSONString()).isEqualTo(message);
    }

    /** A 40x30 PNG, white on its left half (or on its top half), black elsewhere. */
    private static byte[] png(boolean left) throws Exception {
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                // A pixel is white when x < 20 if left is true, and when y < 15 otherwise. The two
                // images therefore differ on 300 + 300 = 600 of their 1200 pixels.
                img.setRGB(x, y, (left ? x < 20 : y < 15) ? 0xFFFFFF : 0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG keeps pixels exactly, so two calls with the same flag decode to identical images.
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
