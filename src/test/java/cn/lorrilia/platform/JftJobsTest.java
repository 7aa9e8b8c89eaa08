/*
 * Drives the JFT quick-merchant onboarding and cash-desk endpoints over HTTP as an app user, then
 * checks the replies, the database rows and what the YS extension stub received. Each test starts
 * from a fresh phone from newPhone, so accounts and merchant codes of different tests and runs do
 * not collide. certifiedUser registers and logs in, then sets bankStatus to 3 directly in the
 * table. Joining is simulated by inserting a tb_pluss_jft_merc_payment_channel row with status
 * '3', after which rate and card changes are sent outward instead of only being saved. Audits are
 * limited to certain hours, so atHour shifts the JVM default zone around those calls and restores
 * it in a finally block.
 */
package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/** JFT quick-merchant onboarding and cash desks. */
class JftJobsTest extends JobTestSupport {

    /** A new account that has passed real-name approval (bankStatus 3), which @Cert asks for. */
    private HttpHeaders certifiedUser(String phone) {
        HttpHeaders h = newUser(phone);
        // The status is set straight in the table rather than through the real-name flow; without
        // it the /jftAudit endpoints refuse the caller, as the uncertified test shows.
        jdbc.update("UPDATE tb_pluss_user_app SET bankStatus = 3 WHERE loginName = ?", phone);
        return h;
    }

    /**
     * Builds a complete base-info body. Each picture is uploaded to the OSS stub by image first,
     * so the URLs point at real objects. Tests that save with autoFlag "0" pass at any hour, while
     * autoFlag "1" brings in the audit hour check.
     */
    private JSONObject baseInfo(String name) {
        JSONObject b = new JSONObject();
        b.put("autoFlag", "0");
        b.put("merchantName", name);
        b.put("merchantType", "1");
        b.put("mcc", "5331");
        b.put("mccName", "杂货店");
        b.put("alias", name);
        b.put("province", "广东省");
        b.put("city", "深圳市");
        b.put("district", "南山区");
        b.put("address", "科技园1号");
        b.put("frontPic", image("jft-front"));
        b.put("cashDesk", image("jft-desk"));
        b.put("interior", image("jft-inside"));
        return b;
    }

    @Test
    void onboardingSavesBaseInfoAndRateAndReportsStatus() {
        String phone = newPhone();
        HttpHeaders h = certifiedUser(phone);
        // Status "0" is reported before anything has been saved.
        assertThat(get("/jftAudit/status", h).getJSONObject("data").getString("status")).isEqualTo("0");

        JSONObject reply = post("/jftAudit/saveBaseInfo", baseInfo("小店甲"), h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        // A second save replaces the first rather than adding a record, so getBaseInfo below
        // returns the later name. The merchant code generated on save begins with M800.
        post("/jftAudit/saveBaseInfo", baseInfo("小店乙"), h);
        JSONObject base = get("/jftAudit/getBaseInfo", h).getJSONObject("data");
        assertThat(base.getString("merchantName")).isEqualTo("小店乙");
        assertThat(base.getString("merchantCode")).startsWith("M800");

        JSONObject rate = new JSONObject();
        rate.put("aliRate", 38);
        // Before the merchant has joined, the rate is only stored locally and data is 0.
        assertThat(post("/jftAudit/mercRate", rate, h).getIntValue("data")).isEqualTo(0);
        assertThat(get("/jftAudit/mercRate", h).getJSONObject("data").getBigDecimal("aliRate")).isEqualByComparingTo("38");
        JSONObject info = get("/jftAudit/mercInfo", h);
        assertThat(info.getIntValue("code")).as(info.toJSONString()).isEqualTo(200);

        // once joined, a new rate is sent to the YS extension as a change (with its placeholder picture)
        jdbc.update("INSERT INTO tb_pluss_jft_merc_payment_channel (userId, merchantId, status, extra) "
                + "SELECT userId, ?, '3', '{}' FROM tb_pluss_user_app WHERE loginName = ?", "YSJ" + phone, phone);
        rate.put("aliRate", 30);
        JSONObject changed = post("/jftAudit/mercRate", rate, h);
        // With a status '3' channel row in place, the same endpoint answers 1 and the rate request
        // reaches the YS extension stub carrying the merchantId YSJ+phone.
        assertThat(changed.getIntValue("data")).as(changed.toJSONString()).isEqualTo(1);
        assertThat(received("ysext.rate").toJSONString()).contains("YSJ" + phone);
    }

    @Test
    void cardChangeOfAMerchantJoinedWithThePlatformCardIsAppliedOnThePass() throws Exception {
        String phone = newPhone();
        HttpHeaders h = certifiedUser(phone);
        String uid = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", String.class, phone);
        jdbc.update("INSERT INTO tb_pluss_id_card (userId, userType, certNo, certName) VALUES (?, '01', '110101199001011234', '王五')", uid);
        jdbc.update("INSERT INTO tb_pluss_bank_card (userId, bankHolder, bankCardNo, phone, accountType) VALUES (?, '王五', '6222000011112222', ?, '03')",
                uid, phone);
        // Seeds the id card, the current platform card and a joined channel whose extra holds only
        // merInId. The changeFlowId read back below must therefore have been written by the change
        // request.
        jdbc.update("INSERT INTO tb_pluss_jft_merc_payment_channel (userId, merchantId, status, extra) VALUES (?, ?, '3', ?)",
                uid, "YSJ" + phone, "{\"merInId\":\"MI" + phone + "\"}");
        JSONObject card = bankCard(phone);
        JSONObject reply = post("/jftAudit/changeBankCard", card, h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        // The change is still pending: the JFT card row keeps the old number 6222000011112222,
        // with status 2, until the extension confirms it.
        assertThat(jdbc.queryForObject("SELECT CONCAT(bankCardNo, '/', status) FROM tb_pluss_jft_bank_card WHERE userId = ?", String.class, uid))
                .isEqualTo("6222000011112222/2");

        // The pass notice has notifyType 02 and status 00, and it names the changeFlowId that the
        // change request stored in the channel's extra JSON.
        JSONObject pass = new JSONObject();
        pass.put("notifyType", "02");
        pass.put("status", "00");
        pass.put("change", JSON.parseObject("{\"changeFlowId\":\"" + jdbc.queryForObject(
                "SELECT JSON_VALUE(extra, '$.changeFlowId') FROM tb_pluss_jft_merc_payment_channel WHERE userId = ?", String.class, uid) + "\"}"));
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        // The notice is posted encrypted to the YS extension callback. The test ignores the reply
        // and polls until the card row shows the new number, status 1 and an empty bak.
        rest.postForEntity("/auditCallback/ysExtensionV2", new HttpEntity<>(CallbackJobsTest.ysEncrypted(pass).toJSONString(), json), Void.class);
        CallbackJobsTest.await(() -> "6222020200112233445/1/-".equals(jdbc.queryForObject(
                "SELECT CONCAT(bankCardNo, '/', status, '/', IFNULL(bak, '-')) FROM tb_pluss_jft_bank_card WHERE userId = ?", String.class, uid)));
    }

    /**
     * Settlement card body whose bankHolder is a different name from the one on the id card, so
     * the tests can check that the stored holder comes from the id card instead.
     */
    private JSONObject bankCard(String phone) {
        JSONObject c = new JSONObject();
        c.put("bankCardNo", "6222020200112233445");
        c.put("bankName", "工商银行");
        c.put("branchName", "深圳科技园支行");
        c.put("contactLine", "102584000000");
        c.put("branchProvince", "广东省");
        c.put("branchCity", "深圳市");
        c.put("branchArea", "南山区");
        c.put("phone", phone);
        c.put("imgUrl", image("jft-card"));
        c.put("bankHolder", "别人");
        return c;
    }

    @Test
    void bankCardIsCheckedAndTakesTheCertifiedName() {
        String phone = newPhone();
        HttpHeaders h = certifiedUser(phone);
        String uid = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", String.class, phone);
        jdbc.update("INSERT INTO tb_pluss_id_card (userId, userType, certNo, certName) VALUES (?, '01', '110101199001011234', '王五')", uid);
        // Saving succeeds even though the body names another holder. The account view then reports
        // the holder from the id card row.
        JSONObject reply = post("/jftAudit/saveBankCard", bankCard(phone), h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        JSONObject account = get("/jftAudit/account", h).getJSONObject("data");
        assertThat(account.getJSONObject("bankCard").getString("bankHolder")).isEqualTo("王五");
        assertThat(account.getJSONObject("idCard").getString("certNo")).isEqualTo("110101199001011234");
        JSONObject c = bankCard(phone);
        c.put("bankCardNo", "6222020200998877665");
        // Before the merchant joins, a change is applied at once, so the account shows the new
        // number straight away.
        assertThat(post("/jftAudit/changeBankCard", c, h).getIntValue("code")).isEqualTo(200);
        assertThat(get("/jftAudit/account", h).getJSONObject("data").getJSONObject("bankCard").getString("bankCardNo"))
                .isEqualTo("6222020200998877665");
        // once joined, a change must name another card
        jdbc.update("INSERT INTO tb_pluss_jft_merc_payment_channel (userId, status) VALUES (?, '3')", uid);
        assertThat(post("/jftAudit/changeBankCard", c, h).getString("message")).isEqualTo("结算卡未发生变更!");
        // Without the card-face picture, saving is refused with a message about the empty image.
        c.remove("imgUrl");
        assertThat(post("/jftAudit/saveBankCard", c, h).getString("message")).contains("银行卡卡面图片不能为空");
    }

    @Test
    void onboardingRefusesUncertifiedCallerMissingFieldAndRecordsBeforeJoining() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        // A freshly registered user does not have bankStatus 3, so the status call is refused with
        // the real-name message.
        assertThat(get("/jftAudit/status", h).getString("message")).isEqualTo("请先在APP中完成实名认证");

        jdbc.update("UPDATE tb_pluss_user_app SET bankStatus = 3 WHERE loginName = ?", phone);
        JSONObject b = baseInfo("小店丙");
        b.remove("frontPic");
        // Dropping the shop-front picture makes the save fail. The rate history below is refused
        // because no channel row exists yet.
        assertThat(post("/jftAudit/saveBaseInfo", b, h).getString("message")).contains("门头照不能为空");
        assertThat(get("/jftAudit/mercRateRecord", h).getString("message")).isEqualTo("该商户暂未入网，费率变更记录获取失败");
    }

    /**
     * Copies the login headers and switches them to form encoding. post then sends a String body
     * unchanged and keeps this content type instead of JSON.
     */
    private JSONObject form(String path, String body, HttpHeaders h) {
        HttpHeaders f = new HttpHeaders();
        f.putAll(h);
        f.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return post(path, body, f);
    }

    @Test
    void cashDeskIsCreatedListedShownAndClosed() {
        String phone = newPhone();
        HttpHeaders h = certifiedUser(phone);
        // Receipts need face certification, which is kept in tb_pluss_user_info.faceCert.
        jdbc.update("UPDATE tb_pluss_user_info SET faceCert = '1' WHERE loginName = ?", phone);
        JSONObject reply = form("/jft/create/receipt", "projectName=班费&amount=50&endTime=2099-01-01 00:00:00", h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        // The reply's data is the receipt's link, and it is built on the local host.
        assertThat(reply.getString("data")).startsWith("http://127.0.0.1");

        JSONObject page = get("/jft/receipt/page", h).getJSONObject("data");
        assertThat(page.getLongValue("total")).isEqualTo(1);
        // The new receipt is the only one for this fresh user, so it is first on the page. Its id
        // and token drive the lookups below.
        JSONObject desk = page.getJSONArray("records").getJSONObject(0);
        assertThat(desk.getString("projectName")).isEqualTo("班费");
        long id = desk.getLongValue("id");
        assertThat(get("/jft/receipt/detail?id=" + id, h).getJSONObject("data").getString("projectName")).isEqualTo("班费");
        assertThat(get("/jft/get/receipt?token=" + desk.getString("token"), h).getIntValue("code")).isEqualTo(200);
        assertThat(get("/jft/payment/list", h).getIntValue("code")).isEqualTo(200);
        assertThat(get("/jft/class/page", h).getIntValue("code")).isEqualTo(200);

        assertThat(form("/jft/close/receipt", "id=" + id, h).getIntValue("code")).isEqualTo(200);
        // After closing, looking the receipt up by its token is refused with the closed message.
        assertThat(get("/jft/get/receipt?token=" + desk.getString("token"), h).getString("message")).isEqualTo("当前收款单已关闭");
    }

    @Test
    void cashDeskRefusesWithoutFaceCertProjectNameOrAmount() {
        String phone = newPhone();
        HttpHeaders h = certifiedUser(phone);
        JSONObject reply = form("/jft/create/receipt", "projectName=班费&endTime=2099-01-01 00:00:00", h);
        // The face check runs before the field checks. This body also lacks amount, yet only the
        // face-certification refusal is reported. After that, the project name is checked before
        // the amount.
        assertThat(reply.getString("message")).as(reply.toJSONString()).isEqualTo("当前账号存在安全问题，需要进行人脸认证");
        jdbc.update("UPDATE tb_pluss_user_info SET faceCert = '1' WHERE loginName = ?", phone);
        assertThat(form("/jft/create/receipt", "endTime=2099-01-01 00:00:00", h).getString("message")).isEqualTo("项目名称不能为空");
        assertThat(form("/jft/create/receipt", "projectName=班费&endTime=2099-01-01 00:00:00", h).getString("message")).isEqualTo("金额不能为空");
        // Detail without an id is refused as bad receipt data.
        assertThat(get("/jft/receipt/detail", h).getString("message")).isEqualTo("收款单数据有误");
    }

    @Test
    void orderOfAJoinedMerchantGivesPayLinkAndIsPaged() {
        String phone = newPhone();
        HttpHeaders h = certifiedUser(phone);
        JSONObject order = new JSONObject();
        order.put("mercOrderNo", "J" + phone);
        order.put("amount", 25.5);
        // Without saved base info, the order is refused as bad merchant information.
        assertThat(post("/jft/create/order", order, h).getString("message")).isEqualTo("商户信息异常");

        post("/jftAudit/saveBaseInfo", baseInfo("小店丁"), h);
        JSONObject rate = new JSONObject();
        rate.put("aliRate", 38);
        post("/jftAudit/mercRate", rate, h);
        // Saved base info, a saved rate and a joined channel row are what lets create/order
        // succeed below.
        jdbc.update("INSERT INTO tb_pluss_jft_merc_payment_channel (userId, merchantId, status) "
                + "SELECT userId, ?, '3' FROM tb_pluss_user_app WHERE loginName = ?", "YSJ" + phone, phone);

        JSONObject reply = post("/jft/create/order", order, h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        JSONObject data = reply.getJSONObject("data");
        assertThat(data.getString("payUrl")).startsWith("alipays://").contains(data.getString("orderNumber"));
        assertThat(data.getBigDecimal("orderAmt")).isEqualByComparingTo("25.5");
        // Reusing mercOrderNo is refused. The next case switches to a new number, so the zero
        // amount is reported rather than the duplicate.
        assertThat(post("/jft/create/order", order, h).getString("message")).isEqualTo("订单号重复");
        order.put("mercOrderNo", "K" + phone);
        order.put("amount", 0);
        assertThat(post("/jft/create/order", order, h).getString("message")).isEqualTo("订单金额有误");

        JSONObject page = get("/jft/order/page", h);
        assertThat(page.getIntValue("code")).as(page.toJSONString()).isEqualTo(200);
        // The first record on the page is the accepted J order.
        assertThat(page.getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("mercOrderNo")).isEqualTo("J" + phone);
    }

    /** Runs the calls with the program's zone (the JVM's) set so that it is now the given hour there. */
    private static void atHour(int hour, Runnable calls) {
        // Saves the current default zone so that it can be restored in finally, even when an
        // assertion inside calls fails.
        TimeZone zone = TimeZone.getDefault();
        int utcHour = LocalTime.now(ZoneOffset.UTC).getHour();
        // Chooses the whole-hour offset that turns the current UTC hour into the requested one,
        // normalised into -12..+11. For example, for hour 3 at 20:00 UTC: floorMod(3 − 20 + 12,
        // 24) − 12 = 7, and 20 + 7 = 27, which is 03:00.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(hour - utcHour + 12, 24) - 12)));
        try {
            calls.run();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void auditOutsideItsHoursIsRefused() {
        HttpHeaders h = certifiedUser(newPhone());
        JSONObject b = baseInfo("小店戊");
        // With autoFlag 1, saving base info goes through the same hour window as the audit, so
        // both calls are refused at 03:00.
        b.put("autoFlag", "1");
        atHour(3, () -> {
            assertThat(post("/jftAudit/audit", null, h).getString("message")).isEqualTo("当前时段暂不支持入网，请于8:00-21:00提交");
            assertThat(post("/jftAudit/saveBaseInfo", b, h).getString("message")).isEqualTo("当前时段暂不支持入网，请于8:00-21:00提交");
        });
    }

    @Test
    void auditSubmitsTheMerchantToTheYsExtension() {
        String phone = newPhone();
        HttpHeaders h = certifiedUser(phone);
        long uid = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, phone);
        // A per-run id number of 18 characters: 10 fixed digits plus characters 3 to 10 of the
        // phone. This keeps the one-per-identity rule from matching id cards of other tests or
        // runs.
        String certNo = "1101011990" + phone.substring(3, 11);
        // The text in certEndTime is sent outward as legalPersonIdEdate 29991231, as the assertion
        // below checks.
        jdbc.update("INSERT INTO tb_pluss_id_card (userId, userType, certNo, certName, certStartTime, certEndTime)"
                + " VALUES (?, '01', ?, '赵六', '2020-01-01', '长期')", uid, certNo);
        post("/jftAudit/saveBaseInfo", baseInfo("小店己"), h);
        post("/jftAudit/saveBankCard", bankCard(phone), h);
        // an invited promoter (level SV2/LV1) who saved no rate of his own submits at his level's JFT rate
        String parent = newPhone();
        newUser(parent);
        // The invite code is J plus the parent's last seven digits. The parent is then set up
        // directly as a certified promoter holding this code, and the user binds to it.
        String invite = "J" + parent.substring(parent.length() - 7);
        jdbc.update("UPDATE tb_pluss_user_app SET status = 3, bankStatus = 3, spreadFlag = '1', inviteNum = ? WHERE loginName = ?",
                invite, parent);
        assertThat(get("/userInfo/bind/" + invite, h).getIntValue("code")).isEqualTo(200);

        // 10:00 in the program's zone falls inside the allowed window.
        atHour(10, () -> {
            JSONObject reply = post("/jftAudit/audit", null, h);
            assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        });
        String applicationId = jdbc.queryForObject(
                "SELECT applicationId FROM tb_pluss_jft_merc_payment_channel WHERE userId = ?", String.class, uid);
        // The audit stores an application id beginning with SF on the channel row.
        assertThat(applicationId).startsWith("SF");
        // The stub keeps requests from all runs, so the payload is picked out by this run's
        // legalPersonId. orElseThrow fails the test if no such payload was sent.
        JSONObject sent = received("ysext.audit").stream().map(o -> ((JSONObject) o).getJSONObject("data").getJSONObject("data"))
                .filter(d -> certNo.equals(d.getString("legalPersonId"))).findFirst().orElseThrow();
        // The account name sent outward is the id card's name, not the bankHolder given in the
        // card body.
        assertThat(sent.getString("balanceAccName")).isEqualTo("赵六");
        assertThat(sent.getString("alipaySignRate")).isEqualTo("0.3");
        assertThat(sent.getString("legalPersonIdEdate")).isEqualTo("29991231");

        // another account of the same person may not open it a second time
        String again = newPhone();
        HttpHeaders h2 = certifiedUser(again);
        jdbc.update("INSERT INTO tb_pluss_id_card (userId, userType, certNo, certName, certStartTime, certEndTime)"
                + " SELECT userId, '01', ?, '赵六', '2020-01-01', '长期' FROM tb_pluss_user_app WHERE loginName = ?", certNo, again);
        // The same certNo under a new account is refused at audit time.
        atHour(10, () -> assertThat(post("/jftAudit/audit", null, h2).getString("message")).isEqualTo("同一实名信息只能开通一次该功能"));
    }
}
