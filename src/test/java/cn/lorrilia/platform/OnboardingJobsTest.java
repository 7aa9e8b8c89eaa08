/*
 * Drives merchant onboarding end to end over HTTP: OCR, real-name and bank-card checks, business
 * info and licences, settlement accounts, audit submission, channel switching, rate changes,
 * WeChat authorisation and plugin and Alipay signing. Each test registers a fresh phone through
 * the inherited helpers, so tests share no users. Setup helpers build on each other in a fixed
 * order: realNamed verifies identity, readyMerchant adds business info and a settlement account,
 * and passedMerchant adds business info and a passed channel-1 row. Channel status rows are
 * written straight into the database with jdbc to put a merchant into the state a step requires.
 * Calls the program makes to outside channels are then read back through received to check what
 * was sent.
 */
package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/** Merchant onboarding and channel setup, over HTTP against MariaDB and the stand-ins. */
class OnboardingJobsTest extends JobTestSupport {

    /**
     * Maps a login phone to its userId; queryForObject throws if the phone has no row, so the user
     * must already be registered.
     */
    private String userId(String phone) {
        return jdbc.queryForObject("select userId from tb_pluss_user_app where loginName=?", String.class, phone);
    }

    /**
     * getIntValue yields 0 when the response has no code, so a missing code fails the 200
     * assertions rather than throwing.
     */
    private static int code(JSONObject r) {
        return r.getIntValue("code");
    }

    /**
     * Reads the human-readable result text that most refusal assertions compare against exact
     * strings.
     */
    private static String msg(JSONObject r) {
        return r.getString("message");
    }

    /** A logged-in user who has passed real-name verification; returns headers, userId in "uid". */
    private HttpHeaders realNamed(String phone) {
        // Real-name audit must follow login, since the cert body needs the userId that newUser's
        // registration creates.
        HttpHeaders h = newUser(phone);
        JSONObject r = post("/userApp/realNameAudit", cert(userId(phone), image(phone)), h);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        return h;
    }

    /**
     * Checks all three OCR calls on one image, and that an unknown idCardSide value is answered
     * with an error message rather than a result.
     */
    @Test
    void ocrReadsIdCardLicenceAndBankCardAndCachesTheIdCard() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        String img = image(phone + "-ocr");
        JSONObject id = get("/userApp/idCardOCR?imgUrl=" + img + "&idCardSide=front", h);
        assertThat(code(id)).isEqualTo(200);
        // The id-card result arrives as a JSON string inside data, so it is parsed a second time
        // before the certificate number can be read.
        String certNo = JSONObject.parseObject(id.getString("data")).getJSONObject("words_result")
                .getJSONObject("公民身份号码").getString("words");
        // Exactly one cache row per certificate number is expected, so a second identical OCR must
        // not add a duplicate.
        assertThat(jdbc.queryForObject("select count(*) from tb_pluss_id_card_cache where certNo=?", Integer.class, certNo))
                .isEqualTo(1);
        assertThat(get("/userApp/licenseOCR?imgUrl=" + img, h).getJSONObject("data").getJSONObject("words_result")).isNotEmpty();
        assertThat(get("/userApp/bankCardOCR?imgUrl=" + img, h).getJSONObject("data").getJSONObject("result")
                .getString("bank_card_number")).isNotBlank();
        // left is not a valid side, so the call yields the upload error text instead of
        // words_result.
        assertThat(msg(get("/userApp/idCardOCR?imgUrl=" + img + "&idCardSide=left", h))).isEqualTo("上传错误 ,请稍后再试");
    }

    @Test
    void realNameAndBankCardVerification() {
        String phone = newPhone();
        // realNamed has already passed the audit, which the refused second change at the end
        // relies on.
        HttpHeaders h = realNamed(phone);
        String uid = userId(phone);
        // The certificate number comes from the cert helper's fixed data, not from OCR.
        assertThat(get("/userApp/idCardDetail?userId=" + uid, h).getJSONObject("data").getString("certnum"))
                .isEqualTo("420111199001011234");
        JSONObject r = post("/userApp/banCardAudit", bank(uid, phone, image(phone)), h);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        // The card number must appear in what the bankcard check endpoint received, showing the
        // four-factor check was actually called.
        assertThat(received("bankcard").toJSONString()).contains("6222021234567890123");
        JSONObject card = get("/userApp/bankCardDetail?userId=" + uid, h).getJSONObject("data");
        assertThat(card.getString("bankCardNo")).isEqualTo("6222021234567890123");
        assertThat(card.getString("branchCity")).isEqualTo("武汉市");
        // a second real-name change is refused once verified
        assertThat(msg(post("/userApp/realNameAudit", cert(uid, "x"), h))).isEqualTo("当前状态不允许修改实名认证信息");
    }

    @Test
    void bankCardRulesAndMissingData() {
        String phone = newPhone();
        HttpHeaders h = realNamed(phone);
        String uid = userId(phone);
        JSONObject wrongBank = bank(uid, phone, "x");
        // Changing only bankName makes it disagree with the branch data the bank helper fills in.
        wrongBank.put("bankName", "招商银行");
        assertThat(msg(post("/userApp/banCardAudit", wrongBank, h))).isEqualTo("开户行与支行信息不匹配，请检查银行卡信息");
        JSONObject noPic = bank(uid, phone, null);
        assertThat(msg(post("/userApp/banCardAudit", noPic, h))).isEqualTo("银行卡照片不能为空");
        // a card that fails the 4-factor check leaves the failed state and its reason on the account
        JSONObject wrongPhone = bank(uid, phone, image(phone));
        // Replacing the first digit keeps the length but makes the reserved phone differ from the
        // one on file, so the four-factor check fails.
        wrongPhone.put("phone", "2" + phone.substring(1));
        assertThat(msg(post("/userApp/banCardAudit", wrongPhone, h))).isEqualTo("身份证、银行卡或预留手机号信息不正确");
        // The failure is persisted: bankStatus 2 with the same reason text the response returned.
        assertThat(jdbc.queryForMap("select bankStatus, bankReason from tb_pluss_user_app where userId=?", uid).toString())
                .isEqualTo("{bankStatus=2, bankReason=身份证、银行卡或预留手机号信息不正确}");
        // After a failed check no card is stored, so the detail lookup reports none.
        assertThat(msg(get("/userApp/bankCardDetail?userId=" + uid, h))).isEqualTo("暂无银行卡信息");
        String other = newPhone();
        HttpHeaders h2 = newUser(other);
        // A second, unverified user is used so the missing-field check is not masked by the
        // already-verified refusal.
        JSONObject noCert = cert(userId(other), "x");
        noCert.remove("certnum");
        assertThat(msg(post("/userApp/realNameAudit", noCert, h2))).isEqualTo("请输入身份证号码");
    }

    /** A micro merchant with real name, business info and settlement account, ready to submit. */
    private HttpHeaders readyMerchant(String phone) {
        // Business info has to exist before the account save, since readyMerchant is reused by
        // every test that later submits or edits a card.
        HttpHeaders h = realNamed(phone);
        String uid = userId(phone);
        assertThat(code(post("/merchantBaseInfo/saveMerchantBaseInfoV2", shop(uid, phone, image(phone), "张三小店"), h))).isEqualTo(200);
        JSONObject r = post("/account/save/v4", account(uid, phone), h);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        return h;
    }

    @Test
    void settlementAccountSavedAndReadBack() {
        String phone = newPhone();
        HttpHeaders h = readyMerchant(phone);
        String uid = userId(phone);
        JSONObject v4 = get("/account/v4?userId=" + uid, h).getJSONObject("data");
        assertThat(v4.getJSONObject("bankCard").getString("bankCardNo")).as(v4.toJSONString()).isEqualTo("6222021234567890123");
        JSONObject all = get("/account/all?userId=" + uid, h);
        assertThat(all.toJSONString()).contains("6222021234567890123");
        assertThat(get("/account/v3/" + uid, h).getJSONObject("data").getJSONObject("idcard").getString("certNo"))
                .isEqualTo("420111199001011234");
        assertThat(get("/account/reckoner?userId=" + uid + "&merchantType=1", h).getJSONObject("data")
                .getJSONObject("reckonerBankInfo").getString("bankHolder")).isEqualTo("张三");
        // the card may be changed only once the channel has passed the merchant
        String mc = jdbc.queryForObject("select merchantCode from tb_pluss_user_app where userId=?", String.class, uid);
        // A channel-1 row in status 1 stands for a merchant still under review, which must block
        // card edits.
        jdbc.update("insert into tb_pluss_merchant_channel_status (merchantCode, channel, status, valid, createTime)"
                + " values (?, 1, '1', 1, now())", mc);
        assertThat(get("/account/canEditBankCard", h).getBoolean("data")).isFalse();
        // Moving the same row to status 3 is the only change between the two canEditBankCard
        // calls, so it alone flips the answer.
        jdbc.update("update tb_pluss_merchant_channel_status set status='3' where merchantCode=?", mc);
        assertThat(get("/account/canEditBankCard", h).getBoolean("data")).isTrue();
    }

    @Test
    void cardChangeIsSentToTheChannelAndResubmitted() {
        String phone = newPhone();
        HttpHeaders h = readyMerchant(phone);
        String uid = userId(phone);
        String mc = jdbc.queryForObject("select merchantCode from tb_pluss_user_app where userId=?", String.class, uid);
        // The merchantId prefix lets received messages be matched to this merchant.
        jdbc.update("insert into tb_pluss_merchant_channel_status (merchantCode, merchantId, channel, status, valid, createTime)"
                + " values (?, ?, 1, '3', 1, now())", mc, "SXF" + phone);
        JSONObject card = account(uid, phone).getJSONObject("bankCard");
        // D1 selects the channel-1 path for the card edit.
        card.put("channelType", "D1");
        // The card equals the saved one at this point, so the edit is refused before anything is
        // sent.
        assertThat(msg(post("/account/editAccountBankCardV2", card, h))).isEqualTo("相同结算银行卡信息，勿需修改");
        card.put("bankCardNo", "6222029876543210987");
        JSONObject r = post("/account/editAccountBankCardV2", card, h);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        // Status 6 marks a card change under review; the refusal three lines down depends on it.
        assertThat(jdbc.queryForObject("select status from tb_pluss_merchant_channel_status where merchantCode=?", String.class, mc))
                .isEqualTo("6");
        assertThat(received("sxf.merchantUpdate").toJSONString()).contains("6222029876543210987");
        assertThat(msg(post("/account/editAccountBankCardV2", card, h))).isEqualTo("结算银行卡正在修改审核中，暂不允许修改结算银行卡");
        // the edit is sent to the channel again
        HttpHeaders form = new HttpHeaders();
        form.putAll(h);
        form.setContentType(org.springframework.http.MediaType.APPLICATION_FORM_URLENCODED);
        // Counting before the call lets the assertion prove exactly one more update was sent,
        // regardless of earlier traffic.
        int sent = received("sxf.merchantUpdate").size();
        JSONObject again = post("/userApp/editMerchantAudit", "userId=" + uid, form);
        assertThat(code(again)).as(again.toJSONString()).isEqualTo(200);
        assertThat(received("sxf.merchantUpdate").size()).isEqualTo(sent + 1);
        // userId 0 matches no merchant, so no update is sent for it.
        assertThat(msg(post("/userApp/editMerchantAudit", "userId=0", form))).isEqualTo("无法获取对应的商户信息");
    }

    /** A picture (PNG) on the OSS stand-in, for the calls that send the picture itself on; returns its URL. */
    private String picture(String name) throws Exception {
        // Encodes a blank 60 by 40 RGB image as PNG bytes and PUTs them under the STUB base URL,
        // so the program can fetch a real image when it forwards pictures.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        String url = STUB + "/oss/test/" + name + ".png";
        new RestTemplate().put(url, png.toByteArray());
        return url;
    }

    @Test
    void ysCardChangeSendsTheCardAndItsPictures() throws Exception {
        String phone = newPhone();
        HttpHeaders h = readyMerchant(phone);
        String uid = userId(phone);
        JSONObject d0 = account(uid, phone);
        d0.put("channelType", "D0");
        assertThat(code(post("/account/save/v4", d0, h))).isEqualTo(200);
        String mc = jdbc.queryForObject("select merchantCode from tb_pluss_user_app where userId=?", String.class, uid);
        // applicationId and the merInId JSON in extra are written with the row because the
        // channel-4 update reads them from there.
        jdbc.update("insert into tb_pluss_merchant_channel_status (merchantCode, merchantId, applicationId, channel, status, valid,"
                + " extra) values (?, ?, ?, 4, '3', 1, ?)", mc, "YS" + phone, "SF" + phone, "{\"merInId\":\"M" + phone + "\"}");
        JSONObject card = d0.getJSONObject("bankCard");
        card.put("channelType", "D0");
        // A different card number plus new branch fields and a fetchable picture make this a full
        // card change with images.
        card.put("bankCardNo", "6222029876543210987");
        card.put("contactLine", "102584000000");
        card.put("branchProvince", "广东省");
        card.put("branchCity", "深圳市");
        card.put("branchArea", "南山区");
        card.put("imgUrl", picture(phone + "-card"));
        JSONObject r = post("/account/editAccountBankCardV2", card, h);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        // Messages on ys.merchantUpdate from other tests are skipped by matching mercId to this
        // merchant's prefix.
        JSONObject sent = received("ys.merchantUpdate").stream().map(o -> ((JSONObject) o).getJSONObject("data").getJSONObject("data"))
                .filter(d -> ("YS" + phone).equals(d.getString("mercId"))).findFirst().orElseThrow();
        assertThat(sent.getString("balanceAccCardno")).isEqualTo("6222029876543210987");
        // The change flow id is written back into extra, so the picture uploads are tied to this
        // change by searching extra for each upload's changeFlowId.
        String flow = jdbc.queryForObject("select extra from tb_pluss_merchant_channel_status where merchantCode=? and channel=4", String.class, mc);
        // containsExactly also fixes the order of the three picture types sent.
        assertThat(received("ys.img").stream().map(o -> ((JSONObject) o).getJSONObject("data").getJSONObject("params"))
                .filter(p -> p != null && p.getString("changeFlowId") != null && flow.contains(p.getString("changeFlowId"))).map(p -> p.getString("picType")))
                .containsExactly("A004", "A005", "B008");
    }

    @Test
    void settlementAccountRules() {
        String phone = newPhone();
        HttpHeaders h = realNamed(phone);
        String uid = userId(phone);
        assertThat(msg(get("/account/canEditBankCard", h))).isEqualTo("未获取到结算信息");
        assertThat(msg(post("/account/save/v4", new JSONObject(), h))).contains("缺少用户id");
        JSONObject other = account(uid, phone);
        // userId 1 differs from the logged-in user, which the save must refuse.
        other.put("userId", "1");
        assertThat(msg(post("/account/save/v4", other, h))).isEqualTo("非法参数, 拒绝访问");
        JSONObject corporate = account(uid, phone);
        // accountType 02 selects a corporate account, which needs a licence picture the helper
        // does not supply.
        corporate.getJSONObject("bankCard").put("accountType", "02");
        assertThat(msg(post("/account/save/v4", corporate, h))).isEqualTo("对公账户需要传入开户许可证");
    }

    @Test
    void submitsTheMerchantForAudit() {
        String phone = newPhone();
        HttpHeaders h = readyMerchant(phone);
        String uid = userId(phone);
        assertThat(msg(post("/userApp/merchantAudit", null, h))).isEqualTo("请先填写邀请码");
        String inviter = newPhone();
        newUser(inviter);
        // The inviter is made eligible by setting verified statuses, the spread flag and an invite
        // number derived from the phone, e.g. phone 13912345678 gives I2345678.
        jdbc.update("update tb_pluss_user_app set status=3, bankStatus=3, spreadFlag='1', inviteNum=? where loginName=?",
                "I" + inviter.substring(4), inviter);
        // Binding through the invite number attaches the inviter to this user, which clears the
        // first refusal.
        assertThat(code(get("/userInfo/bind/I" + inviter.substring(4), h))).isEqualTo(200);
        jdbc.update("insert into tb_pluss_common_remark (userId, code, remark) values (?, 'CAN_AUDIT', '-1')", uid);
        assertThat(msg(post("/userApp/merchantAudit", null, h))).isEqualTo("当前状态不能进件，请联系客服");
        // The remark row is removed so the next submission reaches the real audit path.
        jdbc.update("delete from tb_pluss_common_remark where userId=?", uid);
        JSONObject r = post("/userApp/merchantAudit", null, h);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        // A successful submission leaves one channel status row in status 1 with thirdStatus -100
        // and a remark for back-office review.
        java.util.Map<String, Object> mcs = jdbc.queryForMap("select status, thirdStatus, remark from tb_pluss_merchant_channel_status"
                + " where merchantCode=(select merchantCode from tb_pluss_user_app where userId=?)", uid);
        assertThat(mcs).containsEntry("status", "1").containsEntry("thirdStatus", "-100").containsEntry("remark", "待后台审核");
        // A notification naming the user goes to the wecom.robot endpoint.
        assertThat(received("wecom.robot").toJSONString()).contains(uid);
        assertThat(msg(post("/userApp/merchantAudit", null, h))).isEqualTo("进件审核中，请勿重复进件");
    }

    @Test
    void businessInfoLicenceAndPhotos() {
        String phone = newPhone();
        HttpHeaders h = realNamed(phone);
        String uid = userId(phone);
        String img = image(phone + "-shop");
        JSONObject biz = shop(uid, phone, img, "张三小店");
        // Type 2 is used here because bannedAliasAndMissingFieldAreRefused shows a micro merchant
        // is refused a licence.
        biz.put("merchantType", "2");
        JSONObject r = post("/merchantBaseInfo/saveMerchantBaseInfoV2", biz, h);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        JSONObject info = get("/merchantBaseInfo/merchantInfoDetail", h);
        assertThat(info.toJSONString()).as(info.toJSONString()).contains("张三小店");
        // 19 characters, as the YS v1 result handler cuts the code back out of outMerchantNo
        assertThat(jdbc.queryForObject("select merchantCode from tb_pluss_user_app where userId=?", String.class, uid)).hasSize(19);
        JSONObject lic = new JSONObject();
        lic.put("userId", uid);
        lic.put("bussAuthNum", "91420111MA4K000001");
        lic.put("bussAuthName", "武汉小店");
        lic.put("principalPerson", "张三");
        lic.put("bussAuthAddress", "光谷大道1号");
        lic.put("bussAuthStartTime", "2020-01-01");
        lic.put("bussAuthEndTime", "2040-01-01");
        lic.put("type", "0");
        lic.put("businessLicensePic", img);
        // principalPerson is overwritten with a name other than the verified one so the first
        // licence save is refused.
        lic.put("principalPerson", "李四");
        assertThat(msg(post("/merchantBaseInfo/saveBusinessLicense", lic, h))).isEqualTo("【营业执照所属人】必须与【实名身份信息】保持一致");
        lic.put("principalPerson", "张三");
        r = post("/merchantBaseInfo/saveBusinessLicense", lic, h);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        JSONObject auth = get("/merchantBaseInfo/bussAuthDetail?userId=" + uid, h);
        assertThat(auth.toJSONString()).as(auth.toJSONString()).contains("91420111MA4K000001");
        JSONObject imgDto = new JSONObject();
        imgDto.put("userId", uid);
        imgDto.put("imgUrl", img);
        // saveMerchantImg is reached with a JSON body on GET, hence getWithBody; without phoneType
        // it is refused.
        assertThat(getWithBody("/merchantBaseInfo/saveMerchantImg", imgDto, h)).contains("照片类型不能为空");
        imgDto.put("phoneType", "06");
        assertThat(getWithBody("/merchantBaseInfo/saveMerchantImg", imgDto, h)).contains("\"code\":200");
        // A single row with type 06 and this URL shows the save stored the picture once.
        assertThat(jdbc.queryForObject("select count(*) from tb_pluss_merchant_image where photoType='06' and picUrl=?", Integer.class, img))
                .isEqualTo(1);
    }

    @Test
    void bannedAliasAndMissingFieldAreRefused() {
        String phone = newPhone();
        HttpHeaders h = realNamed(phone);
        String uid = userId(phone);
        assertThat(msg(post("/merchantBaseInfo/saveMerchantBaseInfoV2", shop(uid, phone, "x", "超市"), h)))
                .isEqualTo("商户简称不合规，请不要使用行业泛词或敏感词汇");
        JSONObject noMcc = shop(uid, phone, "x", "张三小店");
        noMcc.remove("mcc");
        assertThat(msg(post("/merchantBaseInfo/saveMerchantBaseInfoV2", noMcc, h))).isEqualTo("请传入经营类目编码");
        // A valid save is needed first so the licence refusal comes from the micro-merchant rule
        // rather than missing business info.
        assertThat(code(post("/merchantBaseInfo/saveMerchantBaseInfoV2", shop(uid, phone, "x", "张三小店"), h))).isEqualTo(200);
        JSONObject lic = new JSONObject();
        lic.put("principalPerson", "张三");
        assertThat(msg(post("/merchantBaseInfo/saveBusinessLicense", lic, h))).isEqualTo("小微商户不需要营业执照");
    }

    @Test
    void addsASubMerchantUnderTheLoginAndListsIt() {
        String phone = newPhone();
        HttpHeaders h = realNamed(phone);
        String uid = userId(phone);
        assertThat(code(post("/merchantBaseInfo/saveMerchantBaseInfoV2", shop(uid, phone, "x", "张三小店"), h))).isEqualTo(200);
        JSONObject sub = shop(uid, phone, "x", "张三分店");
        // The sub-merchant reuses the owner's phone; the derived login name keeps the two apart.
        sub.put("userPhone", phone);
        sub.put("userPassWord", "pw123456");
        JSONObject r = post("/merchantBaseInfo/saveMerchantUser", sub, h);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        JSONObject list = post("/merchantBaseInfo/manageMerchantManageList", new JSONObject(), h);
        assertThat(list.toJSONString()).as(list.toJSONString()).contains("张三分店");
        // the store gets its own login, phone@last six digits, with the given password
        assertThat(login(phone + "@" + phone.substring(5), "pw123456").getFirst("token")).isNotBlank();
        // saveMerchantUserV2 treats the same phone as already registered, unlike the first
        // endpoint.
        assertThat(msg(post("/merchantBaseInfo/saveMerchantUserV2", sub, h))).isEqualTo("手机号已被注册！");
    }

    @Test
    void merchantBaseInfoCrud() {
        HttpHeaders h = newUser(newPhone());
        String code = "MT" + newPhone();
        JSONObject row = new JSONObject();
        row.put("merchantCode", code);
        row.put("merchantName", "测试商户");
        assertThat(code(post("/merchantBaseInfo", row, h))).isEqualTo(200);
        JSONObject got = get("/merchantBaseInfo/" + code, h).getJSONObject("data");
        assertThat(got.getString("merchantName")).isEqualTo("测试商户");
        got.put("merchantName", "改名商户");
        // The record read back, including its id, is sent whole as the PUT body.
        assertThat(code(call(HttpMethod.PUT, "/merchantBaseInfo", got, h))).isEqualTo(200);
        assertThat(get("/merchantBaseInfo/" + code, h).getJSONObject("data").getString("merchantName")).isEqualTo("改名商户");
        // the page is newest first: the merchant just made heads it, with its creation time
        JSONObject first = get("/merchantBaseInfo?page=1&size=1", h).getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertThat(first.getString("merchantCode")).isEqualTo(code);
        assertThat(first.getDate("createDt")).isNotNull();
        // Delete goes by numeric id while reads go by merchant code; afterwards the read yields
        // null data.
        assertThat(code(call(HttpMethod.DELETE, "/merchantBaseInfo/" + got.getLong("id"), null, h))).isEqualTo(200);
        assertThat(get("/merchantBaseInfo/" + code, h).getJSONObject("data")).isNull();
    }

    @Test
    void submitNeedsBusinessInfoAndAlipayIsNotSupported() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        assertThat(msg(post("/userApp/merchantAudit", null, h))).isEqualTo("请完善经营信息");
        assertThat(msg(post("/userApp/aliMerchantAudit", new JSONObject(), h))).contains("暂不支持");
        HttpHeaders form = new HttpHeaders();
        form.putAll(h);
        form.setContentType(org.springframework.http.MediaType.APPLICATION_FORM_URLENCODED);
        // the program registers no merchant with Leshua: the query reaches it and gets its not-found answer
        JSONObject ls = post("/userApp/leshuajinjianQuery", "merchantId=LS" + phone, form);
        assertThat(ls.getString("respCode")).as(ls.toJSONString()).isEqualTo("200001");
        // The query is checked at the channel endpoint too, by the merchant id it carried.
        assertThat(received("leshua.auditQuery").toJSONString()).contains("LS" + phone);
    }

    @Test
    void channelViewAndSwitchToD0() {
        String phone = newPhone();
        HttpHeaders h = realNamed(phone);
        assertThat(get("/channelStatus/current", h).getJSONObject("data").getBoolean("hasQuickCash")).isFalse();
        JSONObject sw = new JSONObject();
        sw.put("flag", "1");
        assertThat(msg(post("/channelStatus/channelSwitch", sw, h))).isEqualTo("暂未开通快速通道");
        String mc = jdbc.queryForObject("select merchantCode from tb_pluss_user_app where loginName=?", String.class, phone);
        // valid 0 marks the channel-4 row as not the active channel before the switch.
        jdbc.update("insert into tb_pluss_merchant_channel_status (merchantCode, channel, status, valid, createTime)"
                + " values (?, 4, '1', 0, now())", mc);
        assertThat(msg(post("/channelStatus/channelSwitch", sw, h))).isEqualTo("当前状态暂不允许切换通道");
        jdbc.update("update tb_pluss_merchant_channel_status set status='3' where merchantCode=?", mc);
        JSONObject r = post("/channelStatus/channelSwitch", sw, h);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        // After the switch the channel-4 row becomes valid.
        assertThat(jdbc.queryForObject("select valid from tb_pluss_merchant_channel_status where merchantCode=?", Integer.class, mc))
                .isEqualTo(1);
        JSONObject quick = get("/channelStatus/quickCash", h).getJSONObject("data");
        assertThat(quick.getIntValue("channel")).as(quick.toJSONString()).isEqualTo(4);
    }

    /** A real-named micro merchant whose D1 channel (SXF) has passed; returns its merchant code. */
    private String passedMerchant(String phone, HttpHeaders h) {
        // Saves business info, then inserts a passed, valid channel-1 row for the merchant code it
        // generated; the caller must pass the headers of the same user.
        String uid = userId(phone);
        assertThat(code(post("/merchantBaseInfo/saveMerchantBaseInfoV2", shop(uid, phone, "x", "张三小店"), h))).isEqualTo(200);
        String mc = jdbc.queryForObject("select merchantCode from tb_pluss_user_app where userId=?", String.class, uid);
        jdbc.update("insert into tb_pluss_merchant_channel_status (merchantCode, channel, status, valid, createTime)"
                + " values (?, 1, '3', 1, now())", mc);
        return mc;
    }

    @Test
    void merchantRatesAndBankLargeSwitch() {
        String phone = newPhone();
        HttpHeaders h = realNamed(phone);
        String uid = userId(phone);
        passedMerchant(phone, h);
        JSONObject rate = get("/merchantRateNew/rate?userId=" + uid, h).getJSONObject("data");
        assertThat(rate.getJSONObject("d1").getBigDecimal("wxRateValue")).as(rate.toJSONString()).isEqualByComparingTo("38");
        // Only channel 1 has a row, so the D0 view reports status -1.
        assertThat(rate.getJSONObject("d0").getString("status")).isEqualTo("-1");
        // Each call flips allowBankLarge: the first leaves 0 and the D1 view then shows
        // bankRateLarge -1, the second brings it back to 1.
        assertThat(code(post("/merchantBaseInfo/switchBankLargePermission", null, h))).isEqualTo(200);
        assertThat(jdbc.queryForObject("select allowBankLarge from tb_pluss_merchant_base_info where userId=?", String.class, uid))
                .isEqualTo("0");
        assertThat(get("/merchantRateNew/rate?userId=" + uid, h).getJSONObject("data").getJSONObject("d1")
                .getIntValue("bankRateLarge")).isEqualTo(-1);
        assertThat(code(post("/merchantBaseInfo/switchBankLargePermission", null, h))).isEqualTo(200);
        assertThat(jdbc.queryForObject("select allowBankLarge from tb_pluss_merchant_base_info where userId=?", String.class, uid))
                .isEqualTo("1");
        // someone else's rates are refused
        assertThat(msg(get("/merchantRateNew/rate?userId=" + uid, newUser(newPhone())))).isEqualTo("拒绝访问");
    }

    @Test
    void parentAgentChangesTheMerchantRateThroughSxf() {
        // insert ignore lets the fixed level row be added on every run without a duplicate-key
        // failure.
        jdbc.update("insert ignore into tb_pluss_user_level (id, roleCode, levelName, levelCode, rate) values (901, 'SV2', '四级', 'LV4', 30)");
        String agentPhone = newPhone();
        HttpHeaders agent = newUser(agentPhone);
        String agentId = userId(agentPhone);
        // The agent role and level are set directly so the rate limits come from the row above.
        jdbc.update("update tb_pluss_user_app set userType='agent', roleCode='SV2', levelCode='LV4' where userId=?", agentId);
        String phone = newPhone();
        HttpHeaders h = realNamed(phone);
        String uid = userId(phone);
        String mc = passedMerchant(phone, h);
        jdbc.update("update tb_pluss_merchant_channel_status set merchantId=? where merchantCode=?", "SXF" + phone, mc);
        JSONObject rate = new JSONObject();
        rate.put("userId", uid);
        rate.put("wxRateD1", "0.35");
        rate.put("aliRateD1", "0.35");
        rate.put("bankRateD1", "0.38");
        rate.put("bankRateLargeD1", "0.61");
        // the D0 channel (YS) has passed too: its rate goes with the same change
        jdbc.update("insert into tb_pluss_merchant_channel_status (merchantCode, merchantId, applicationId, channel, status, valid,"
                + " extra) values (?, ?, ?, 4, '3', 0, '{}')", mc, "YS" + phone, "SF" + phone);
        rate.put("wxRateD0", "0.35");
        rate.put("aliRateD0", "0.35");
        rate.put("bankRateD0", "0.38");
        rate.put("bankRateLargeD0", "0.38");
        // Before parentId links the merchant to the agent, the agent is refused.
        assertThat(msg(post("/merchantRateNew/rate", rate, agent))).isEqualTo("拒绝访问");
        jdbc.update("update tb_pluss_user_app set parentId=? where userId=?", agentId, uid);
        rate.put("wxRateD1", "0.30");
        // With the link in place, 0.30 is outside the allowed wx range, while 0.35 on the next try
        // is accepted.
        assertThat(msg(post("/merchantRateNew/rate", rate, agent))).startsWith("微信费率必须设置在");
        rate.put("wxRateD1", "0.35");
        JSONObject r = post("/merchantRateNew/rate", rate, agent);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        // The response can be 200 yet still report a failed rate change in its message, so both
        // are checked.
        assertThat(msg(r)).doesNotContain("修改费率失败");
        assertThat(received("sxf.rate").toJSONString()).contains("SXF" + phone);
        assertThat(received("ys.rate").toJSONString()).contains("YS" + phone);
        JSONObject view = get("/merchantRateNew/rate?userId=" + uid, agent).getJSONObject("data").getJSONObject("d1");
        // the new rate waits for the channel's answer
        assertThat(view.getString("status")).as(view.toJSONString()).isEqualTo("0");
        // The pending rate 0.35 appears in the view as 35.
        assertThat(view.getBigDecimal("wxRateNewValue")).isEqualByComparingTo("35");
        JSONObject records = get("/merchantRateNew/record?userId=" + uid, agent);
        // One change carrying both D1 and D0 rates is expected to leave two records.
        assertThat(records.getJSONObject("data").getJSONArray("records")).as(records.toJSONString()).hasSize(2);
        // A merchant asking for its agent's records is refused.
        assertThat(msg(get("/merchantRateNew/record?userId=" + agentId, h))).isEqualTo("拒绝访问");

        // a merchant that RYX passed: its new rates go to RYX, and a second change waits for the first
        String ryxPhone = newPhone();
        String ryxMc = passedMerchant(ryxPhone, realNamed(ryxPhone));
        String ryxUid = userId(ryxPhone);
        jdbc.update("update tb_pluss_user_app set parentId=? where userId=?", agentId, ryxUid);
        // The row is moved to channel 3 with merInId in extra, which the channel-3 rate request is
        // matched by.
        jdbc.update("update tb_pluss_merchant_channel_status set channel=3, merchantId=?, extra=? where merchantCode=?",
                "RYX" + ryxPhone, "{\"merInId\":\"MI" + ryxPhone + "\"}", ryxMc);
        rate.put("userId", ryxUid);
        rate.put("aliRateD1", "0.36");
        r = post("/merchantRateNew/rate", rate, agent);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        JSONObject sent = received("ryx.rate").stream().map(o -> ((JSONObject) o).getJSONObject("data").getJSONObject("params"))
                .filter(p -> ("MI" + ryxPhone).equals(p.getString("merInId"))).findFirst().orElseThrow();
        // Only aliRateD1 changed for this merchant, so wx stays 0.35 while zfb carries 0.36.
        assertThat(sent.getString("wxDebitRate")).isEqualTo("0.35");
        assertThat(sent.getString("zfbDebitRate")).isEqualTo("0.36");
        // The channel-3 change record is in status 3, and the next change is refused as under
        // review.
        assertThat(jdbc.queryForObject("select status from tb_pluss_merchant_rate_new_record where merchantId=?", String.class,
                "RYX" + ryxPhone)).isEqualTo("3");
        rate.put("wxRateD1", "0.34");
        assertThat(msg(post("/merchantRateNew/rate", rate, agent))).isEqualTo("当前费率修改正在审核中");
    }

    @Test
    void wxCertPassMarksTheAuthorisation() {
        String phone = newPhone();
        HttpHeaders h = realNamed(phone);
        assertThat(msg(post("/merchantBaseInfo/wxCertPass", null, h))).isEqualTo("当前商户还未进件");
        String mc = passedMerchant(phone, h);
        assertThat(code(post("/merchantBaseInfo/wxCertPass", null, h))).isEqualTo(200);
        assertThat(jdbc.queryForObject("select authorizationStatus from tb_pluss_merchant_channel_status where merchantCode=?",
                String.class, mc)).isEqualTo("1");
    }

    @Test
    void ratesNeedAMerchantAndMinRateFollowsTheLevel() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        String uid = userId(phone);
        jdbc.update("update tb_pluss_user_app set roleCode='ZY_BST', levelCode='LV1' where userId=?", uid);
        JSONObject min = get("/agent/minSettingRateNew", h).getJSONObject("data");
        assertThat(min.getIntValue("wxRate")).isEqualTo(31);
        assertThat(min.getIntValue("bankRateLarge")).isEqualTo(31);
        assertThat(msg(get("/merchantRateNew/rate?userId=" + uid, h))).isEqualTo("非商户没有商户费率信息");
        assertThat(msg(post("/merchantBaseInfo/switchBankLargePermission", null, h))).isEqualTo("请先进件");
    }

    @Test
    void wxCertInfoGuideAndQrPage() {
        ResponseEntity<String> guide = rest.getForEntity("/wxCert/wxCertGuide", String.class);
        // The guide answers with a redirect to a configured address rather than a page body.
        assertThat(guide.getStatusCodeValue()).isEqualTo(302);
        assertThat(guide.getHeaders().getLocation().toString()).isEqualTo("https://guide.example/wxcert");
        assertThat(msg(get("/wxCert/wxCertInfoList", newUser(newPhone())))).isEqualTo("暂未进件");
        String phone = newPhone();
        HttpHeaders h = realNamed(phone);
        String mc = passedMerchant(phone, h);
        // no application yet: no other merchant's QR code shows through
        JSONObject none = get("/wxCert/wxCertInfo?channelType=D1", h).getJSONObject("data");
        assertThat(none.getString("status")).as(none.toJSONString()).isEqualTo("-1");
        assertThat(none.getString("infoQrcode")).isNull();
        assertThat(msg(get("/wx/img/" + mc + "?i=1", h))).isEqualTo("未进行微信实名认证申请");
        assertThat(msg(post("/auditInfo/complete", null, h))).isEqualTo("当前还未获取到商户微信认证数据");
        // the channel's two WeChat sub-merchant numbers both show
        jdbc.update("update tb_pluss_merchant_channel_status set merchantId=? where merchantCode=?", "M" + phone, mc);
        // Two WX sub-merchant rows for the merchant; the second id carries an _1 suffix that the
        // view drops.
        jdbc.update("insert into tb_pluss_sub_merchant (merchantId, subMchType, subMchId, channelTypeId) values (?, 'WX', ?, '1'), (?, 'WX', ?, '1')",
                "M" + phone, "WA" + phone, "M" + phone, "WB" + phone + "_1");
        String qr = "http://127.0.0.1/qr-" + mc + ".png";
        jdbc.update("insert into tb_pluss_sub_merchant_apply_order (merchantCode, channelId, subMchType, applyNo, status, resultStatus,"
                + " infoQrcode, createTime) values (?, 1, 'WX', ?, '1', '1', ?, now())", mc, "A" + mc, qr);
        JSONObject info = get("/wxCert/wxCertInfo?channelType=D1", h).getJSONObject("data");
        assertThat(info.getString("infoQrcode")).as(info.toJSONString()).isEqualTo(qr);
        assertThat(info.getString("channelName")).isEqualTo("随行付");
        // The two ids are joined with 、, e.g. WA13900000000 and WB13900000000_1 show as
        // WA13900000000、WB13900000000.
        assertThat(info.getString("wxSubMerchantId")).isEqualTo("WA" + phone + "、WB" + phone);
        assertThat(get("/auditInfo/wxAuditInfo", h).getJSONObject("data").getString("infoQrcode")).isEqualTo(qr);
        // A plain RestTemplate sends no login headers, so the QR page is reachable without them
        // and returns an img tag with the stored URL.
        assertThat(new RestTemplate().getForObject(rest.getRootUri() + "/wx/img/" + mc + "?i=1", String.class))
                .isEqualTo("<img src='" + qr + "' />");
        // Completing sets the apply order's resultStatus to 3, and the cert info then reports
        // status 3.
        assertThat(code(post("/auditInfo/complete", null, h))).isEqualTo(200);
        assertThat(jdbc.queryForObject("select resultStatus from tb_pluss_sub_merchant_apply_order where merchantCode=?", String.class, mc))
                .isEqualTo("3");
        assertThat(get("/wxCert/wxCertInfo?channelType=D1", h).getJSONObject("data").getString("status")).isEqualTo("3");
    }

    @Test
    void cashierPluginApplication() {
        String phone = newPhone();
        HttpHeaders h = realNamed(phone);
        String uid = userId(phone);
        passedMerchant(phone, h);
        assertThat(get("/merchantPlugin/pluginGuideList", h).getJSONArray("data")).isNotEmpty();
        JSONObject r = post("/merchantPlugin/reqAudit", null, h);
        assertThat(code(r)).isEqualTo(403);
        assertThat(msg(r)).isEqualTo("缺少手持身份证图片");
        JSONObject hand = new JSONObject();
        hand.put("userId", uid);
        hand.put("imgUrl", image(phone + "-hand"));
        hand.put("phoneType", "11");
        assertThat(getWithBody("/merchantBaseInfo/saveMerchantImg", hand, h)).contains("\"code\":200");
        r = post("/merchantPlugin/reqAudit", null, h);
        assertThat(code(r)).as(r.toJSONString()).isEqualTo(200);
        assertThat(jdbc.queryForObject("select remark from tb_pluss_merchant_plugin where userId=?", String.class, uid))
                .isEqualTo("待后台审核");
        assertThat(received("wecom.robot").toJSONString()).contains(uid);
        assertThat(msg(post("/merchantPlugin/reqAudit", null, h))).isEqualTo("该商户插件正在审核中，请勿重复操作");
        JSONObject one = get("/merchantPlugin/one?userId=" + uid, h);
        assertThat(one.getJSONObject("data").getString("status")).as(one.toJSONString()).isEqualTo("1");
    }

    @Test
    void pluginNeedsBusinessInfoAndInheritedCrud() {
        HttpHeaders h = newUser(newPhone());
        assertThat(msg(post("/merchantPlugin/reqAudit", null, h))).isEqualTo("请完善经营信息");
        JSONObject p = new JSONObject();
        p.put("userId", 7);
        p.put("status", "0");
        assertThat(code(post("/merchantPlugin/save", p, h))).isEqualTo(200);
        assertThat(get("/merchantPlugin/list", h).getJSONArray("data")).isNotEmpty();
        // max(id) picks the row just saved, since earlier runs may have left rows for userId 7.
        Integer id = jdbc.queryForObject("select max(id) from tb_pluss_merchant_plugin where userId=7", Integer.class);
        assertThat(code(call(HttpMethod.DELETE, "/merchantPlugin/del/" + id, null, h))).isEqualTo(200);
        assertThat(jdbc.queryForObject("select count(*) from tb_pluss_merchant_plugin where id=?", Integer.class, id)).isZero();
    }

    @Test
    void alipayAgentSigning() {
        HttpHeaders h = newUser(newPhone());
        JSONObject ali = new JSONObject();
        ali.put("account", "ali@example.com");
        ali.put("contactName", "张三");
        ali.put("contactMobile", "13800000000");
        ali.put("contactEmail", "a@example.com");
        // The batch number from creation keys every later call.
        String batchNo = post("/alipay", ali, h).getString("data");
        assertThat(batchNo).isNotBlank();
        assertThat(get("/alipay/orderQuery?batchNo=" + batchNo, h).getJSONObject("data").getString("orderStatus")).isEqualTo("暂存");
        JSONObject sign = new JSONObject();
        sign.put("batchNo", batchNo);
        sign.put("mccCode", "B0001");
        sign.put("businessLicenseNo", "91420111MA4K000001");
        // Each call makes its own temporary file.
        sign.put("businessLicensePic", picture());
        sign.put("shopSignBoardPic", picture());
        JSONObject signed = post("/alipay/facetofaceSign", sign, h);
        assertThat(code(signed)).as(signed.toJSONString()).isEqualTo(200);
        JSONObject confirm = get("/alipay/agentConfirm?batchNo=" + batchNo, h);
        assertThat(code(confirm)).as(confirm.toJSONString()).isEqualTo(200);
        assertThat(get("/alipay/orderQuery?batchNo=" + batchNo, h).getJSONObject("data").getString("orderStatus"))
                .isEqualTo("商户确认成功");
        assertThat(msg(post("/alipay/tradePay", new JSONObject(), h))).isEqualTo("接口暂不支持");
    }

    /** A picture file on this machine (the Alipay SDK uploads files by path). */
    private static String picture() {
        // Writes four fixed bytes to a new temporary .jpg and returns its path; an I/O failure
        // fails the test.
        try {
            java.nio.file.Path f = java.nio.file.Files.createTempFile("onboard", ".jpg");
            java.nio.file.Files.write(f, new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            return f.toString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** GET with a JSON body, which the app's saveMerchantImg expects. */
    private String getWithBody(String path, Object body, HttpHeaders h) {
        // Builds the request with java.net.http because it allows a body on GET; only the first
        // value of each header is copied, and the raw response text is returned.
        try {
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(rest.getRootUri() + path))
                    .method("GET", HttpRequest.BodyPublishers.ofString(JSONObject.toJSONString(body)))
                    .header("Content-Type", "application/json");
            h.forEach((k, v) -> b.header(k, v.get(0)));
            return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
