/*
 * Exercises the merchant member, member order, marketing activity, fan and fan-reward endpoints
 * over HTTP, checking the replies and, where needed, the database rows. Before every test,
 * merchant() registers a fresh promoter and turns it into merchant M+phone with store S+phone
 * through direct inserts. The fields it sets are read by the test and by its helpers. Member cards
 * are opened with the SMS code read back from the SMS stub. Activity, recharge and cash rows are
 * sometimes inserted straight into tables to set up the figures that the endpoints are expected to
 * report.
 */
package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/**
 * Merchant members, member orders, marketing activities, fans and fan rewards.
 */
class MemberJobsTest extends JobTestSupport {

    /**
     * This is per-test state written by merchant(). JUnit creates a new instance for each test
     * method by default, so none of it carries over between tests.
     */
    private String phone;
    private String merchantCode;
    private String storeId;
    private Long userId;
    private HttpHeaders h;

    /** A logged-in promoter that is a merchant with one store (the rows the merchant and store saves would create). */
    @BeforeEach
    void merchant() {
        phone = newPhone();
        h = newUser(phone);
        merchantCode = "M" + phone;
        storeId = "S" + phone;
        // The userId returned belongs to the account whose merchantCode was just set, and the
        // activity tests send it in their bodies.
        userId = merchantWithStore(phone);
    }

    private static int code(JSONObject reply) {
        return reply.getIntValue("code");
    }

    /** Opens a member card for a new phone with its SMS code and returns the member's phone. */
    private String openCard(String memberPhone) {
        // The verify call leaves an SMS code for the phone in the stub, and lastSmsCode reads that
        // code back on the next line.
        assertThat(code(get("/userInfo/verifyPhoneIsExist?phone=" + memberPhone, null))).isEqualTo(200);
        JSONObject reply = get("/merchantMenber/queryMemberIsExistV2?storeId=" + storeId + "&phone=" + memberPhone
                + "&checkCode=" + lastSmsCode(memberPhone) + "&nickName=nick&birthday=2000-01-01", h);
        // The card is opened at this merchant's store, and on success the reply's data must not be
        // blank.
        assertThat(code(reply)).as(reply.toJSONString()).isEqualTo(200);
        assertThat(reply.getString("data")).isNotBlank();
        return memberPhone;
    }

    /**
     * Lists members filtered by phone and requires exactly one match, so a duplicated card would
     * fail here.
     */
    private JSONObject member(String memberPhone) {
        Map<String, Object> q = new HashMap<>();
        q.put("phone", memberPhone);
        JSONObject reply = post("/merchantMenber", q, h);
        assertThat(code(reply)).as(reply.toJSONString()).isEqualTo(200);
        JSONArray list = reply.getJSONObject("data").getJSONArray("records");
        assertThat(list).hasSize(1);
        return list.getJSONObject(0);
    }

    @Test
    void memberOpensCardThenIsListedUpdatedAndDeleted() {
        String memberPhone = openCard(newPhone());
        JSONObject m = member(memberPhone);
        assertThat(m.getString("merchantCode")).isEqualTo(merchantCode);
        assertThat(m.getString("storeId")).isEqualTo(storeId);

        String check = "/merchantMenber/queryIsOenCardSuccess?phone=" + memberPhone + "&merchantCode=" + merchantCode + "&storeId=" + storeId;
        // Before an openid is set, the member counts as not yet bound and the check asks the
        // caller to wait.
        assertThat(get(check, h).getString("message")).isEqualTo("请稍等，会员还未进行绑卡");

        JSONObject upd = new JSONObject();
        upd.put("id", m.getInteger("id"));
        upd.put("openid", "openid-" + memberPhone);
        // Setting openid through the update is what makes the same check report success.
        assertThat(code(call(HttpMethod.PUT, "/merchantMenber", upd, h))).isEqualTo(200);
        assertThat(get(check, h).getString("data")).isEqualTo("开卡成功");

        JSONObject byCode = new JSONObject();
        byCode.put("memberCode", m.getString("memberCode"));
        assertThat(post("/merchantMenber/queryDetailByMemberCode", byCode, h).getJSONObject("data").getString("phone")).isEqualTo(memberPhone);

        // a bound member cannot open the card again
        assertThat(code(get("/userInfo/verifyPhoneIsExist?phone=" + memberPhone, null))).isEqualTo(200);
        JSONObject again = get("/merchantMenber/queryMemberIsExistV2?storeId=" + storeId + "&phone=" + memberPhone
                + "&checkCode=" + lastSmsCode(memberPhone) + "&nickName=nick&birthday=2000-01-01", h);
        // After requesting a new code, opening the card again is refused because the phone is
        // already a member.
        assertThat(again.getString("message")).isEqualTo("您已是本店会员");

        assertThat(code(call(HttpMethod.DELETE, "/merchantMenber/" + m.getInteger("id"), null, h))).isEqualTo(200);
        // Once the member is deleted, the check reports failure instead of asking to wait.
        assertThat(get(check, h).getString("message")).isEqualTo("开卡失败");
    }

    @Test
    void openCardRefusesWrongCodeAndUnknownStore() {
        String memberPhone = newPhone();
        assertThat(code(get("/userInfo/verifyPhoneIsExist?phone=" + memberPhone, null))).isEqualTo(200);
        // Picks a code that cannot equal the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        String wrong = "000000".equals(lastSmsCode(memberPhone)) ? "111111" : "000000";
        JSONObject reply = get("/merchantMenber/queryMemberIsExist?merchantCode=" + merchantCode + "&phone=" + memberPhone
                + "&checkCode=" + wrong + "&nickName=n&birthday=2000-01-01", h);
        assertThat(code(reply)).isNotEqualTo(200);
        // A refused open leaves no member row for the phone.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_merchant_menber WHERE phone = ?", Integer.class, memberPhone)).isZero();

        JSONObject noStore = get("/merchantMenber/queryMemberIsExistV2?storeId=nope&phone=" + memberPhone
                + "&checkCode=" + lastSmsCode(memberPhone) + "&nickName=n&birthday=2000-01-01", h);
        // With the real code but the store id "nope", the refusal is about the store.
        assertThat(noStore.getString("message")).isEqualTo("门店信息有误！");
    }

    @Test
    void memberFiguresCountTodaysMembersAndBalances() {
        JSONObject m = member(openCard(newPhone()));
        // The balance is set directly. With two members opened today, the figures become 2
        // registered today, 2 in total and 30 of remaining recharge.
        jdbc.update("UPDATE tb_pluss_merchant_menber SET usableRechargeFee = 30 WHERE id = ?", m.getInteger("id"));
        openCard(newPhone());
        JSONObject data = post("/merchantMenber/queryMerchantMemberData", new JSONObject(), h).getJSONObject("data");
        assertThat(data.getDouble("todayRegistNum")).isEqualTo(2.0);
        assertThat(data.getDouble("totalMemberNum")).isEqualTo(2.0);
        assertThat(data.getDouble("totalRemainRecharg")).isEqualTo(30.0);
    }

    @Test
    void merchantListsNeedAMerchantCode() {
        HttpHeaders promoter = newUser(newPhone());
        // A promoter who never became a merchant has no merchantCode, so both lists are refused.
        assertThat(post("/merchantMenber", new JSONObject(), promoter).getString("message")).isEqualTo("无商家编码！");
        assertThat(post("/memberOrder/queryMemberOrderList", new JSONObject(), promoter).getString("message")).isEqualTo("无商家编码！");
    }

    /**
     * Posts one member order with a fresh order number and returns the body that was sent. The
     * statistics below count orderType 1 as recharge and orderType 0 as consumption.
     */
    private JSONObject memberOrder(String memberCode, String type, String fee, String status) {
        JSONObject o = new JSONObject();
        o.put("orderNumber", "MO" + newPhone());
        o.put("memberCode", memberCode);
        o.put("merchantCode", merchantCode);
        o.put("storeId", storeId);
        o.put("orderFee", fee);
        o.put("orderType", type);
        o.put("orderStatus", status);
        o.put("rechargeType", "1");
        o.put("createDt", System.currentTimeMillis());
        assertThat(code(post("/memberOrder", o, h))).isEqualTo(200);
        return o;
    }

    @Test
    void memberOrdersCrudAndStatistics() {
        String memberCode = "MC" + newPhone();
        memberOrder(memberCode, "1", "100", "1");
        memberOrder(memberCode, "0", "25.5", "1");
        memberOrder(memberCode, "0", "4.5", "1");

        // Filtering by this fresh memberCode returns exactly the three orders.
        JSONObject page = get("/memberOrder?memberCode=" + memberCode, h).getJSONObject("data");
        assertThat(page.getIntValue("total")).isEqualTo(3);
        int id = page.getJSONArray("records").getJSONObject(0).getIntValue("id");

        JSONObject census = post("/memberOrder/queryMemberOrderCensusData", new JSONObject(), h).getJSONObject("data");
        // The recharge total is 100 from the type 1 order, and consumption is 25.5 + 4.5 = 30.
        assertThat(census.getDouble("totalRechargeFee")).isEqualTo(100.0);
        assertThat(census.getDouble("totalConsumeFee")).isEqualTo(30.0);

        JSONObject vo = post("/memberOrder/queryMemberOrderList", new JSONObject(), h).getJSONObject("data");
        assertThat(vo.getIntValue("total")).isEqualTo(3);
        // Here records is a single summary object rather than a list: chargeCount 1, consumeCount
        // 2, orderCount holding the consumed 30 and totalOrderFee holding the recharged 100.
        JSONObject inner = vo.getJSONObject("records");
        assertThat(inner.getString("chargeCount")).isEqualTo("1");
        assertThat(inner.getString("consumeCount")).isEqualTo("2");
        assertThat(Double.parseDouble(inner.getString("orderCount"))).isEqualTo(30.0);
        assertThat(Double.parseDouble(inner.getString("totalOrderFee"))).isEqualTo(100.0);

        JSONObject upd = new JSONObject();
        upd.put("id", id);
        upd.put("remark", "changed");
        assertThat(code(call(HttpMethod.PUT, "/memberOrder", upd, h))).isEqualTo(200);
        assertThat(get("/memberOrder/" + id, h).getJSONObject("data").getString("remark")).isEqualTo("changed");
        assertThat(code(call(HttpMethod.DELETE, "/memberOrder/" + id, null, h))).isEqualTo(200);
        // A deleted order reads back with null data.
        assertThat(get("/memberOrder/" + id, h).get("data")).isNull();
        // a recharge still waiting for its payment is not counted
        memberOrder(memberCode, "1", "50", "2");
        assertThat(post("/memberOrder/queryMemberOrderCensusData", new JSONObject(), h).getJSONObject("data")
                .getDouble("totalRechargeFee")).isEqualTo(100.0);

        JSONObject badTime = new JSONObject();
        badTime.put("startTime", "yesterday");
        // A startTime that cannot be parsed as a time is refused with a message about the start
        // time.
        assertThat(post("/memberOrder/queryMemberOrderCensusData", badTime, h).getString("message")).isEqualTo("初始时间不正确！");
    }

    @Test
    void activitiesAreSavedQueriedAndDeletedByType() {
        JSONObject act = new JSONObject();
        act.put("merchantCode", merchantCode);
        act.put("userId", userId);
        act.put("name", "开卡送");
        act.put("type", "2");
        act.put("giveMoney", 5.0);
        // Type 2 is listed under activityActivateList below. The first save answers with an added
        // message.
        assertThat(post("/activityActivate", act, h).getString("data")).isEqualTo("添加成功！");
        // a second activation activity replaces the first
        act.put("giveMoney", 8.0);
        assertThat(code(post("/activityActivate", act, h))).isEqualTo(200);
        // One recharge row and one consume-return row are inserted directly with this store.
        jdbc.update("INSERT INTO tb_pluss_activity_recharge (userId, merchantCode, storeId, rechargeMoney, giveMoney, timeType) VALUES (?, ?, ?, 100, 10, 0)",
                userId, merchantCode, storeId);
        jdbc.update("INSERT INTO tb_pluss_activity_consum_return (userId, merchantCode, storeId, comsumeMoney, returnMoney, timeType) VALUES (?, ?, ?, 50, 2, 0)",
                userId, merchantCode, storeId);

        JSONObject all = get("/activityActivate/queryAcitvity?merchantCode=" + merchantCode, h).getJSONObject("data");
        JSONArray activates = all.getJSONArray("activityActivateList");
        assertThat(activates).hasSize(1);
        // The activation was saved without a storeId, yet it comes back with the merchant's store
        // S+phone, and it carries the second giveMoney.
        assertThat(activates.getJSONObject(0).getString("storeId")).isEqualTo(storeId);
        assertThat(activates.getJSONObject(0).getDouble("giveMoney")).isEqualTo(8.0);
        assertThat(all.getJSONArray("activityRechargeList")).hasSize(1);
        assertThat(all.getJSONArray("activityConsumReturnList")).hasSize(1);

        JSONObject view = get("/merchantBaseInfo/queryMerchantActivity?merchantCode=" + merchantCode, h).getJSONObject("data");
        assertThat(view.getJSONArray("activityRechargeList")).hasSize(1);

        int actId = activates.getJSONObject(0).getIntValue("id");
        assertThat(get("/activityActivate/" + actId, h).getJSONObject("data").getString("name")).isEqualTo("开卡送");
        JSONObject byType = new JSONObject();
        byType.put("type", "2");
        byType.put("id", actId);
        // Deleting by type and id succeeds for type 2. The unknown type 9 answers code 400 with a
        // failure message.
        assertThat(post("/activityActivate/deleteAcitvityByType", byType, h).getString("data")).isEqualTo("删除成功");
        byType.put("type", "9");
        JSONObject unknownType = post("/activityActivate/deleteAcitvityByType", byType, h);
        assertThat(code(unknownType)).isEqualTo(400);
        assertThat(unknownType.getString("message")).isEqualTo("删除失败");

        JSONObject delAll = new JSONObject();
        delAll.put("type", "0");
        delAll.put("userId", userId);
        // delActByType is called with type 0 and the userId. Afterwards the activation and
        // recharge lists are empty while the consume-return row remains. Type 7 is refused as an
        // unknown type.
        assertThat(code(post("/activityActivate/delActByType", delAll, h))).isEqualTo(200);
        delAll.put("type", "7");
        assertThat(post("/activityActivate/delActByType", delAll, h).getString("message")).isEqualTo("未知的活动类型");
        JSONObject after = get("/activityActivate/queryAcitvity?merchantCode=" + merchantCode + "&storeId=" + storeId, h).getJSONObject("data");
        assertThat(after.getJSONArray("activityActivateList")).isEmpty();
        assertThat(after.getJSONArray("activityRechargeList")).isEmpty();
        assertThat(after.getJSONArray("activityConsumReturnList")).hasSize(1);

        JSONObject noStore = new JSONObject();
        noStore.put("merchantCode", "unknown" + phone);
        // A merchant code that has no store is refused with the store message.
        assertThat(post("/activityActivate", noStore, h).getString("message")).isEqualTo("门店信息有误！");
    }

    /**
     * Records one fan purchase. The userId is derived from the order number, so each call creates
     * a distinct fan.
     */
    private void fan(String orderNumber, double money, String share, long when) {
        JSONObject f = new JSONObject();
        f.put("userId", "u" + orderNumber);
        f.put("nickName", "fan");
        f.put("consumMoney", money);
        f.put("merchantCode", merchantCode);
        f.put("lastMerchantCode", merchantCode);
        f.put("orderNumber", orderNumber);
        f.put("shareMoney", share);
        f.put("payWay", "1");
        f.put("consumTime", when);
        assertThat(code(post("/fans", f, h))).isEqualTo(200);
    }

    @Test
    void fansAndRewards() {
        long today = System.currentTimeMillis();
        // Three days earlier, so only the first purchase falls on today.
        long earlier = today - 3 * 24 * 3600 * 1000L;
        fan("F1" + phone, 100, "1.5", today);
        fan("F2" + phone, 40, "0.5", earlier);

        JSONObject page = get("/fans?merchantCode=" + merchantCode, h).getJSONObject("data");
        assertThat(page.getIntValue("fansCount")).isEqualTo(2);
        // The two fans' purchases add up to 100 + 40 = 140.
        assertThat(page.getDouble("fansDealMoney")).isEqualTo(140.0);
        // another merchant naming this merchant's code sees its own fans only
        String otherPhone = newPhone();
        HttpHeaders other = newUser(otherPhone);
        merchantWithStore(otherPhone);
        // The logged-in merchant decides which fans are counted, not the merchantCode parameter,
        // so the other merchant sees none.
        assertThat(get("/fans?merchantCode=" + merchantCode, other).getJSONObject("data").getIntValue("fansCount")).isZero();
        int id = page.getJSONObject("pageInfo").getJSONArray("records").getJSONObject(0).getIntValue("id");

        JSONObject upd = new JSONObject();
        upd.put("id", id);
        upd.put("consumAddress", "门口");
        assertThat(code(call(HttpMethod.PUT, "/fans", upd, h))).isEqualTo(200);
        assertThat(get("/fans/" + id, h).getJSONObject("data").getString("consumAddress")).isEqualTo("门口");

        JSONObject returns = get("/fansConsumReturn", h).getJSONObject("data");
        // Each fan purchase appears as a consume-return record, giving two in total.
        assertThat(returns.getJSONObject("pageInfo").getIntValue("total")).isEqualTo(2);

        // A cash row of 0.2 with status 1 is recorded for this merchant before the rewards are
        // read.
        jdbc.update("INSERT INTO tb_pluss_cash (merchantCode, cashAmt, status, createDt) VALUES (?, 0.2, 1, NOW())", merchantCode);
        JSONObject rewards = get("/fansConsumReturn/rewards", h).getJSONObject("data");
        // The figures fit 1.5 + 0.5 = 2.0 in total, 1.5 for today, and 2.0 − 1.5 − 0.2 = 0.3 that
        // may be withdrawn.
        assertThat(rewards.getDouble("sumAllShareMoney")).isEqualTo(2.0);
        assertThat(rewards.getDouble("sumNowDayShareMoney")).isEqualTo(1.5);
        assertThat(rewards.getDouble("allowCashMoney")).isEqualTo(0.3);

        assertThat(code(call(HttpMethod.DELETE, "/fans/" + id, null, h))).isEqualTo(200);
        assertThat(get("/fans?merchantCode=" + merchantCode, h).getJSONObject("data").getIntValue("fansCount")).isEqualTo(1);

        assertThat(code(post("/fansConsumReturn", new JSONObject(), h))).isEqualTo(200);
        // Posting an empty return record succeeds. MAX(id) then takes the newest row in the table
        // to read back by id.
        Integer rid = jdbc.queryForObject("SELECT MAX(id) FROM tb_pluss_fans_consum_return", Integer.class);
        assertThat(get("/fansConsumReturn/" + rid, h).getJSONObject("data").getIntValue("id")).isEqualTo(rid);
    }
}
