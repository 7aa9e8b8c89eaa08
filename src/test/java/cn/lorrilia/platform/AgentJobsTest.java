/*
 * Exercises promoter, agent, team and level endpoints over HTTP against a small team written into
 * the database before each test. team() creates a promoter at LV5 and a real-named child at LV1
 * whose parentId points at it. The child owns one merchant row. Tests call endpoints with the
 * promoter's headers or log in as the child with "pw123456". Some tests insert profit, cash and
 * rate rows to shape the figures returned, and the upgrade test checks the orders written and the
 * WeChat request recorded through received.
 */
package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/** Promoter, agent, team and level jobs, over HTTP on the started program. */
class AgentJobsTest extends JobTestSupport {

    /**
     * me holds the promoter's login headers and myId its userId, both set by team() before each
     * test.
     */
    private HttpHeaders me;
    private Long myId;
    /**
     * The child's phone is kept because merchantCode, staff login names and the child's own login
     * are all built from it.
     */
    private String childPhone;
    private Long childId;

    /** A promoter at LV5 with one direct, real-named child at LV1 that owns a small merchant. */
    @BeforeEach
    void team() {
        String phone = newPhone();
        me = newUser(phone);
        myId = userId(phone);
        // Setting LV5 on the promoter is what gives the child a VIP2 to VIP4 window in levelBound
        // and makes VIP3 a level the promoter has already reached.
        jdbc.update("UPDATE tb_pluss_user_app SET levelCode = 'LV5', roleCode = 'SV2' WHERE userId = ?", myId);
        childPhone = newPhone();
        newUser(childPhone);
        childId = userId(childPhone);
        // status 3 and bankStatus 3 make the child real-named, which changeLevel requires.
        jdbc.update("UPDATE tb_pluss_user_app SET parentId = ?, levelCode = 'LV1', roleCode = 'SV2', status = 3, "
                + "bankStatus = 3 WHERE userId = ?", myId, childId);
        // merchantType '1' comes back from extendMerchantDetail as 小微商户, and merchantCode is "M"
        // plus the child's phone, which tests rebuild.
        jdbc.update("INSERT INTO tb_pluss_merchant_base_info (userId, merchantCode, merchantName, alias, merchantType) "
                + "VALUES (?, ?, '小店', '小店', '1')", childId.toString(), "M" + childPhone);
    }

    private Long userId(String phone) {
        // Reads tb_pluss_user_app.userId by loginName, which for newUser accounts is the phone and
        // for staff is the chosen login name.
        return jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, phone);
    }

    private static void assertOk(JSONObject reply) {
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
    }

    private static void assertFail(JSONObject reply, String message) {
        // A refusal must come back as code 400, so a 401 or a server error doesn't count as the
        // expected failure.
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(400);
        assertThat(reply.getString("message")).isEqualTo(message);
    }

    private JSONObject expandDto(Object userId, String type) {
        JSONObject dto = new JSONObject();
        // A null id stays null instead of becoming "null", so a request without a user can be
        // sent.
        dto.put("userId", userId == null ? null : userId.toString());
        dto.put("type", type);
        dto.put("page", 1);
        dto.put("size", 10);
        return dto;
    }

    // ---------------------------------------------------------------- a promoter's merchants

    @Test
    void promoterSeesDirectChildAndItsMerchantInListsAndDetail() {
        JSONObject list = post("/userApp/merChantList", expandDto(myId, null), me);
        assertOk(list);
        // The child is the first record of the pager and is labelled as a direct recommendation.
        JSONObject row = list.getJSONObject("data").getJSONObject("pager").getJSONArray("records").getJSONObject(0);
        assertThat(row.getLong("userId")).isEqualTo(childId);
        assertThat(row.getString("type")).isEqualTo("直接推荐");

        JSONObject byTime = post("/userApp/merChantListByTime", expandDto(myId, null), me);
        assertOk(byTime);
        // merchantCount is "1", the one merchant row team() inserted.
        assertThat(byTime.getJSONObject("data").getString("merchantCount")).isEqualTo("1");
        assertOk(get("/userApp/merChantListV2?current=1&size=10", me));
        assertOk(post("/userApp/expandMerchantList", expandDto(myId, "1"), me));
        // The child's id is passed as both userId and merchantUserId.
        assertOk(get("/userApp/queryJunior?userId=" + childId + "&merchantUserId=" + childId, me));

        JSONObject detail = get("/merchantBaseInfo/mchDetail?userId=" + childId, me);
        assertOk(detail);
        assertThat(detail.getJSONObject("data").getString("merchantName")).isEqualTo("小店");
        JSONObject md = new JSONObject();
        md.put("merchantCode", "M" + childPhone);
        md.put("userId", myId.toString());
        // The detail is found by merchantCode and checked against the caller's userId.
        JSONObject extend = post("/userApp/extendMerchantDetail", md, me);
        assertOk(extend);
        assertThat(extend.getJSONObject("data").getString("merchantType")).isEqualTo("小微商户");
    }

    @Test
    void merchantListsRefuseMissingFieldsAndDetailOutsideTheTeam() {
        // With type null the expand list asks for the real-name type, and with userId null the
        // list asks the caller to log in.
        assertFail(post("/userApp/expandMerchantList", expandDto(myId, null), me), "请传实名类型");
        assertFail(post("/userApp/merChantList", expandDto(null, null), me), "请先登录账号");
        JSONObject md = new JSONObject();
        md.put("userId", myId.toString());
        assertFail(post("/userApp/extendMerchantDetail", md, me), "请传商户编码");

        // A new account outside the team is refused both detail calls for the child.
        HttpHeaders stranger = newUser(newPhone());
        assertFail(get("/merchantBaseInfo/mchDetail?userId=" + childId, stranger), "拒绝访问");
        md.put("merchantCode", "M" + childPhone);
        assertFail(post("/userApp/extendMerchantDetail", md, stranger), "拒绝访问");
    }

    // ---------------------------------------------------------------- earnings, share, team

    @Test
    void earningsShareAndTeamFiguresAndFindingAUserByPhone() {
        // generaRhare is called with the caller's own id. The same call with id 0 is refused in
        // the next test.
        assertOk(get("/userApp/generaRhare?userId=" + myId, me));
        // a share booked yesterday and a withdrawal paid out: 2.30 - 1.30 may be withdrawn
        jdbc.update("INSERT INTO tb_pluss_merchant_profit (userId, price, status, createDt) VALUES (?, 2.3, '1', NOW() - INTERVAL 1 DAY)", myId);
        jdbc.update("INSERT INTO tb_pluss_cash (userId, cashAmt, status, createDt) VALUES (?, 1.3, 1, NOW())", myId);
        JSONObject share = get("/userApp/agent/agentShare", me);
        assertOk(share);
        assertThat(share.getJSONObject("data").getDouble("allowCashMoney")).isEqualTo(1.0);
        assertOk(get("/userApp/agent/agentStaffShare", me));
        // A rate row for the promoter is inserted before the level info is requested.
        jdbc.update("INSERT INTO tb_pluss_merchant_rate (userId, rate, updateTime) VALUES (?, 38, NOW())", myId.toString());
        assertOk(get("/userApp/agentLevelInfo", me));

        JSONObject team = get("/userApp/pageSubTeamData?current=1&size=10", me);
        assertOk(team);
        JSONObject member = team.getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertThat(member.getLong("userId")).isEqualTo(childId);
        // The child's LV1 is shown as the name VIP1.
        assertThat(member.getString("levelName")).isEqualTo("VIP1");

        // Looking up the child's phone returns the child's userId.
        JSONObject found = get("/userApp/get/phone/" + childPhone, me);
        assertOk(found);
        assertThat(found.getJSONObject("data").getLong("userId")).isEqualTo(childId);
    }

    @Test
    void findingByPhoneRefusesOneselfAndAnUnknownNumber() {
        // The login headers carry the account's own phone under myLoginName.
        String myPhone = me.getFirst("myLoginName");
        assertFail(get("/userApp/get/phone/" + myPhone, me), "无法选择自己");
        // A number with no account is refused with the wrong-phone message.
        assertFail(get("/userApp/get/phone/19900000000", me), "手机号有误！");
        assertFail(get("/userApp/generaRhare?userId=0", me), "用户信息错误");
    }

    // ---------------------------------------------------------------- own level and paid upgrade

    @Test
    void paidUpgradeQuotesTheSummedFeeAndOpensAnAlipayOrder() {
        // The child logs in with the password newUser uses, so the upgrade is ordered by the child
        // and not by the LV5 promoter.
        HttpHeaders child = login(childPhone, "pw123456");
        JSONObject level = get("/user/level/get", child);
        assertOk(level);
        assertThat(level.getJSONObject("data").getString("levelCode")).isEqualTo("LV1");

        JSONObject info = get("/userApp/levelUpOrderV2Info?level=VIP3", child);
        assertOk(info);
        // Going from LV1 to VIP3 is quoted at 298. VIP2 alone comes to 99 in the WeChat order
        // below.
        assertThat(info.getJSONObject("data").getBigDecimal("fee")).isEqualByComparingTo("298");

        JSONObject order = get("/userApp/levelUpOrderV2?level=VIP3&type=1", child);
        assertOk(order);
        // The Alipay order string returned must carry the configured app_id.
        assertThat(order.getJSONObject("data").toJSONString()).contains("app_id=2021000000000001");
        // The unpaid income row with payTypeCode '3' gives the order number. The upgrade order
        // with that number and orderType '8' holds the quoted fee.
        String orderNumber = jdbc.queryForObject("SELECT dealCode FROM tb_pluss_merchant_income WHERE userId = ? AND "
                + "payTypeCode = '3' AND dealStatus = 0", String.class, childId);
        assertThat(jdbc.queryForObject("SELECT consumeFee FROM tb_pluss_merchant_order WHERE orderNumber = ? AND "
                + "orderType = '8'", Double.class, orderNumber)).isEqualTo(298.0);

        // type 2 selects WeChat, and its reply carries a prepayid beginning with "wx".
        JSONObject wechat = get("/userApp/levelUpOrderV2?level=VIP2&type=2", child);
        assertOk(wechat);
        assertThat(wechat.getJSONObject("data").getString("prepayid")).startsWith("wx");
        String wxOrder = jdbc.queryForObject("SELECT dealCode FROM tb_pluss_merchant_income WHERE userId = ? AND "
                + "dealFee = 99", String.class, childId);
        // anySatisfy is used because other tests also record unified-order calls, so only one of
        // them has to match this order.
        assertThat(received("wechat.unifiedorder")).anySatisfy(r -> {
            JSONObject sent = ((JSONObject) r).getJSONObject("data");
            assertThat(sent.getString("out_trade_no")).isEqualTo(wxOrder);
            // total_fee is in fen, so 99 yuan is sent as 9900.
            assertThat(sent.getString("total_fee")).isEqualTo("9900");
            assertThat(sent.getString("appid")).isEqualTo("wx0000000000000shop");
            assertThat(sent.getString("mch_id")).isEqualTo("1900000109");
            assertThat(sent.getString("notify_url")).endsWith("/wap/notify/wxCallBack");
        });
    }

    @Test
    void upgradeRefusesOldWayReachedLevelAndUnknownPayType() {
        // The old upgrade path is refused outright, whatever the type.
        assertFail(get("/userApp/levelUpOrder?type=1", me), "系统升级中, 暂不支持该升级方式");
        // The promoter is at LV5, so VIP3 is already reached.
        assertFail(get("/userApp/levelUpOrderV2Info?level=VIP3", me), "当前已达到该等级");
        // VIP10 is outside the known levels, and type 9 is an unknown payment method.
        assertFail(get("/userApp/levelUpOrderV2?level=VIP10&type=1", me), "等级错误");
        assertFail(get("/userApp/levelUpOrderV2?level=VIP6&type=9", me), "未知的支付方式");
    }

    // ---------------------------------------------------------------- a direct member's level

    @Test
    void changingADirectMembersLevelUsesTheMonthlyQuota() {
        // For the LV1 child under an LV5 promoter the allowed levels are 2 to 4, and the monthly
        // quota starts at 3.
        JSONObject bound = get("/teamLevel/levelBound?userId=" + childId, me);
        assertOk(bound);
        assertThat(bound.getJSONObject("data").getString("minLevel")).isEqualTo("2");
        assertThat(bound.getJSONObject("data").getString("maxLevel")).isEqualTo("4");
        assertThat(get("/teamLevel/levelBenefitData", me).getJSONObject("data").getString("levelLeft")).isEqualTo("3");

        JSONObject change = new JSONObject();
        change.put("userId", childId);
        change.put("level", "VIP3");
        // The change is made by the parent's token for its direct child.
        assertOk(post("/teamLevel/changeLevel", change, me));

        // Setting VIP3 is stored as LV3 and uses up one of the three changes left.
        assertThat(jdbc.queryForObject("SELECT levelCode FROM tb_pluss_user_app WHERE userId = ?", String.class, childId))
                .isEqualTo("LV3");
        assertThat(get("/teamLevel/levelBenefitData", me).getJSONObject("data").getString("levelLeft")).isEqualTo("2");
    }

    @Test
    void changeLevelRefusesOutOfBoundsBadFormatUnverifiedAndNonChild() {
        JSONObject change = new JSONObject();
        change.put("userId", childId);
        change.put("level", "VIP5");
        // VIP5 lies outside the VIP2 to VIP4 window.
        assertFail(post("/teamLevel/changeLevel", change, me), "等级应设置在VIP2到VIP4之间");
        // A bare "3" without the VIP prefix is rejected as the wrong format.
        change.put("level", "3");
        assertFail(post("/teamLevel/changeLevel", change, me), "等级参数格式错误");

        // Clearing the child's bankStatus makes the same valid change fail on the real-name check.
        jdbc.update("UPDATE tb_pluss_user_app SET bankStatus = 0 WHERE userId = ?", childId);
        change.put("level", "VIP3");
        assertFail(post("/teamLevel/changeLevel", change, me), "请该用户实名再进行操作");

        change.put("userId", myId);
        // Logged in as the child, changing the promoter's level is refused because the promoter is
        // not the caller's direct member.
        assertFail(post("/teamLevel/changeLevel", change, login(childPhone, "pw123456")), "拒绝访问");
    }

    // ---------------------------------------------------------------- sub-agents and staff

    @Test
    void agentAddsListsShowsUpdatesAndDeletesItsStaff() {
        // The promoter must be an agent before it may add staff.
        jdbc.update("UPDATE tb_pluss_user_app SET userType = 'agent' WHERE userId = ?", myId);
        JSONObject staff = new JSONObject();
        String staffLogin = "staff" + childPhone;
        staff.put("pId", myId.toString());
        staff.put("loginName", staffLogin);
        staff.put("userName", "张三");
        staff.put("phone", newPhone());
        // Only the message is checked when the password is missing.
        assertThat(post("/agent/saveStaff", staff, me).getString("message")).isEqualTo("请输入密码");
        staff.put("password", "pw123456");
        assertOk(post("/agent/saveStaff", staff, me));
        // The staff account is found by its login name, which is built from the child's phone so
        // it differs between tests.
        Long staffId = userId(staffLogin);

        JSONObject page = get("/agent/staffPage?current=1&size=10&pId=" + myId, me);
        assertOk(page);
        assertThat(page.getJSONObject("data").getLongValue("total")).isEqualTo(1);
        assertThat(get("/agent/staff/" + staffId, me).getJSONObject("data").getString("userName")).isEqualTo("张三");

        // Adding userId turns the same body into an update of that staff member.
        staff.put("userId", staffId.toString());
        staff.put("userName", "李四");
        assertOk(post("/agent/saveOrUpdateStaff", staff, me));
        assertThat(jdbc.queryForObject("SELECT userName FROM tb_pluss_user_app WHERE userId = ?", String.class, staffId))
                .isEqualTo("李四");

        // The delete removes the staff member's tb_pluss_user_app row.
        assertOk(call(HttpMethod.DELETE, "/agent/delStaff/" + staffId, null, me));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_user_app WHERE userId = ?", Integer.class, staffId))
                .isZero();

        // Making the child an agent is what puts it in the agent page under the promoter as the
        // only record.
        jdbc.update("UPDATE tb_pluss_user_app SET userType = 'agent' WHERE userId = ?", childId);
        JSONObject agents = get("/agent/page?current=1&size=10&parentId=" + myId, me);
        assertOk(agents);
        assertThat(agents.getJSONObject("data").getJSONArray("records")).singleElement()
                .satisfies(a -> assertThat(((JSONObject) a).getLong("userId")).isEqualTo(childId));
    }

    @Test
    void agentEndpointsRefuseNonAgentsOtherParentsMissingIdAndOpening() {
        // In this test the promoter is not an agent, and the child is not its staff, so the staff
        // lookup is refused.
        assertFail(get("/agent/staff/" + childId, me), "拒绝访问");
        // staffPage needs pId, and page needs parentId.
        assertFail(get("/agent/staffPage?current=1&size=10", me), "超级服务商id必传");
        assertFail(get("/agent/page?current=1&size=10", me), "缺少parentId");
        // Listing agents under the child instead of under the caller is refused.
        assertFail(get("/agent/page?current=1&size=10&parentId=" + childId, me), "拒绝访问");

        JSONObject agent = new JSONObject();
        agent.put("loginName", "agent" + childPhone);
        agent.put("parentId", childId);
        // Opening an agent under another parent is refused for access. Under the caller's own id
        // it reaches the message that opening agents is disabled.
        assertFail(post("/agent/save", agent, me), "拒绝访问");
        agent.put("parentId", myId);
        assertFail(post("/agent/save", agent, me), "代理账户和普通账户即将合并，暂无法开通代理商，请使用推广海报拓展团队");
    }
}
