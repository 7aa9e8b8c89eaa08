/*
 * Drives the merchant-side HTTP endpoints for stores, voice flags, cash places and pay-code
 * plates, staff accounts and device stock, then checks both the JSON replies and the table rows
 * behind them. Before each test, merchant() builds a fresh logged-in merchant with one store and
 * fills the per-test fields. Every helper (staffRow, cashPlace, staffForm, stock) reads those
 * fields, so it only works after that setup. Rows that a save endpoint would normally create are
 * inserted directly through jdbc when that endpoint is not the one under test. Failures are
 * asserted by the reply's message text, and success mostly by code 200.
 */
package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;

/**
 * Stores, cashier places and pay codes, merchant staff, voice settings, devices.
 */
class StoreJobsTest extends JobTestSupport {

    /**
     * A new phone per test; the merchant code, store id and login are all derived from it, so each
     * test gets its own merchant identity.
     */
    private String phone;
    private String merchantCode;
    private String storeId;
    private long userId;
    private long mbiId;
    /**
     * Auth headers of the merchant user; every call made as the merchant passes these.
     */
    private HttpHeaders h;

    /** A logged-in promoter that is a merchant with one store (the rows the merchant and store saves would create). */
    @BeforeEach
    void merchant() {
        phone = newPhone();
        h = newUser(phone);
        // Both ids use the same "M"/"S" + phone shape as the setup rows; if they differed, the
        // lookup below would find no row and queryForObject would throw.
        merchantCode = "M" + phone;
        storeId = "S" + phone;
        userId = merchantWithStore(phone);
        // Id of the merchant's base-info row; device stock stores it as a string in actMercId,
        // both when seeded and after a bind.
        mbiId = jdbc.queryForObject("SELECT id FROM tb_pluss_merchant_base_info WHERE merchantCode = ?", Long.class, merchantCode);
    }

    /**
     * fastjson's getIntValue yields 0 when "code" is absent, so a reply without a code fails any
     * isEqualTo(200) check instead of throwing.
     */
    private static int code(JSONObject reply) {
        return reply.getIntValue("code");
    }

    /** A staff account of this merchant (as the staff save would), returning its userId. */
    private long staffRow() {
        // Inserts the user first and reads its generated id back by loginName, because the app row
        // and the staff link both need that id.
        String staffPhone = newPhone();
        jdbc.update("INSERT INTO tb_pluss_user_info (loginName, trueName, phone, createTime) VALUES (?, ?, ?, NOW())", staffPhone, "店员" + staffPhone, staffPhone);
        long staffId = jdbc.queryForObject("SELECT id FROM tb_pluss_user_info WHERE loginName = ?", Long.class, staffPhone);
        jdbc.update("INSERT INTO tb_pluss_user_app (loginName, userId, userName, userType, merchantCode, createDt) VALUES (?, ?, ?, 'staff', ?, NOW())",
                staffPhone, staffId, "店员" + staffPhone, merchantCode);
        // The staff_conn row ties the staff user to this merchant, so that online/offline and
        // status lookups can resolve the merchant.
        jdbc.update("INSERT INTO tb_pluss_merchant_staff_conn (userId, merchantCode) VALUES (?, ?)", staffId, merchantCode);
        return staffId;
    }

    @Test
    void storesPageDetailAndCertInfo() {
        // A second store with status '0' next to the setup store: unfiltered paging gives total 2,
        // and filtering on status "1" leaves only the setup store.
        jdbc.update("INSERT INTO tb_pluss_merchant_store (storeId, storeName, merchantCode, merchantName, status, createDt) VALUES (?, ?, ?, ?, '0', NOW())",
                storeId + "b", "二店" + phone, merchantCode, "店" + phone);
        // photoType '11' is the image that certInfo returns under handCard.
        jdbc.update("INSERT INTO tb_pluss_merchant_image (merchantCode, photoType, picUrl, createDt) VALUES (?, '11', 'http://img/hand.jpg', NOW())", merchantCode);

        JSONObject page = post("/merchantStore", new JSONObject(), h).getJSONObject("data");
        assertThat(page.getIntValue("total")).isEqualTo(2);
        // Only the setup store carries an alias, so this check also pins the setup store as the
        // first record.
        assertThat(page.getJSONArray("records").getJSONObject(0).getString("alias")).isEqualTo("别名" + phone);
        JSONObject open = new JSONObject();
        open.put("status", "1");
        JSONArray onlyOpen = post("/merchantStore", open, h).getJSONObject("data").getJSONArray("records");
        assertThat(onlyOpen).hasSize(1);
        assertThat(onlyOpen.getJSONObject(0).getString("storeId")).isEqualTo(storeId);

        assertThat(get("/merchantStore/" + storeId, h).getJSONObject("data").getString("storeName")).isEqualTo("门店" + phone);
        assertThat(get("/merchantStore/certInfo", h).getJSONObject("data").getJSONObject("handCard").getString("picUrl"))
                .isEqualTo("http://img/hand.jpg");

        // A fresh user with no merchant rows: the store list is refused for lack of a merchant
        // code, and certInfo for lack of base info.
        HttpHeaders promoter = newUser(newPhone());
        assertThat(post("/merchantStore", new JSONObject(), promoter).getString("message")).isEqualTo("无商家编码");
        assertThat(get("/merchantStore/certInfo", promoter).getString("message")).isEqualTo("缺少商户基本信息");
    }

    @Test
    void voiceSettingsDefaultOnAndChange() {
        // No voice row exists yet, and both flags still read "1", so a missing row reads as all
        // switched on.
        JSONObject voice = get("/userVoice", h).getJSONObject("data");
        assertThat(voice.getString("paySuccess")).isEqualTo("1");
        assertThat(voice.getString("urge")).isEqualTo("1");

        JSONObject change = new JSONObject();
        change.put("payCancel", "0");
        // Only payCancel is sent; afterwards paySuccess is still "1" and the user has exactly one
        // voice row, so a change updates that row in place instead of adding rows.
        assertThat(post("/userVoice", change, h).getString("message")).isEqualTo("配置修改成功");
        voice = get("/userVoice", h).getJSONObject("data");
        assertThat(voice.getString("payCancel")).isEqualTo("0");
        assertThat(voice.getString("paySuccess")).isEqualTo("1");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_user_voice WHERE userId = ?", Integer.class, userId)).isEqualTo(1);

        JSONObject on = new JSONObject();
        on.put("isVoice", "1");
        // setVoice writes isVoice onto the user_app row; a body without isVoice is refused.
        assertThat(code(post("/merchantBaseInfo/setVoice", on, h))).isEqualTo(200);
        assertThat(jdbc.queryForObject("SELECT isVoice FROM tb_pluss_user_app WHERE userId = ?", String.class, userId)).isEqualTo("1");
        assertThat(post("/merchantBaseInfo/setVoice", new JSONObject(), h).getString("message")).isEqualTo("无是否开启或关闭播报");
    }

    /**
     * Creates a cash place for the merchant and returns its data (id and code). The reply JSON is
     * attached as the assertion description, so a failure prints the whole reply.
     */
    private JSONObject cashPlace(String name) {
        JSONObject place = new JSONObject();
        place.put("userId", userId);
        place.put("name", name);
        JSONObject reply = post("/merchantCashPlace", place, h);
        assertThat(code(reply)).as(reply.toJSONString()).isEqualTo(200);
        return reply.getJSONObject("data");
    }

    @Test
    void cashPlacesPayCodesAndStaffShifts() {
        JSONObject front = cashPlace("前台");
        JSONObject back = cashPlace("后台");
        // Generated place codes are 7 characters long.
        assertThat(front.getString("code")).hasSize(7);
        JSONObject dup = new JSONObject();
        dup.put("userId", userId);
        dup.put("name", "前台");
        // A second place with an existing name for the same user is refused.
        assertThat(post("/merchantCashPlace", dup, h).getString("message")).isEqualTo("收银台名称不能重复");

        // the merchant's own code (its userId) and a pay-code plate from device stock
        String sn = "SN" + phone;
        // Seeds a PAYCODE plate with status '3' whose actMercId is this merchant's base-info id as
        // a string; this is the stock shape the bind call accepts.
        jdbc.update("INSERT INTO tb_pluss_device_stock (snNo, code, status, actMercId, createTime) VALUES (?, 'PAYCODE', '3', ?, NOW())", sn, String.valueOf(mbiId));
        JSONObject bind = new JSONObject();
        // The same bind object is reused; each step overwrites cashPlaceId and payCode. The plate
        // goes to the back place, and the merchant's userId goes to the front place.
        bind.put("cashPlaceId", back.getInteger("id"));
        bind.put("payCode", sn);
        assertThat(code(post("/merchantCashPlace/payCode", bind, h))).isEqualTo(200);
        bind.put("cashPlaceId", front.getInteger("id"));
        bind.put("payCode", String.valueOf(userId));
        assertThat(code(post("/merchantCashPlace/payCode", bind, h))).isEqualTo(200);
        // Binding the same code a second time is refused as already bound; an unknown code is
        // refused as a nonexistent plate.
        assertThat(post("/merchantCashPlace/payCode", bind, h).getString("message")).isEqualTo("该收款码已绑定收银点");
        bind.put("payCode", "nosuch" + phone);
        assertThat(post("/merchantCashPlace/payCode", bind, h).getString("message")).isEqualTo("不存在的码牌");

        JSONArray list = get("/merchantCashPlace/list", h).getJSONArray("data");
        assertThat(list).hasSize(2);

        // a staff member goes online at the back place, then offline
        long staff = staffRow();
        JSONObject online = new JSONObject();
        online.put("userId", String.valueOf(staff));
        online.put("cashPlaceCode", back.getString("code"));
        // Going online takes the staff userId as a string and the place code, not the place id.
        // The plate bound to that place then reports status "1" with this staff member attached.
        assertThat(code(post("/merchantCashPlace/payCode/online", online, h))).isEqualTo(200);
        JSONObject status = get("/merchantCashPlace/payCode/status/" + sn, h).getJSONObject("data");
        assertThat(status.getString("status")).isEqualTo("1");
        assertThat(status.getJSONObject("staff").getLongValue("userId")).isEqualTo(staff);
        JSONObject byStaff = get("/merchantCashPlace/payCode/staff/" + staff, h).getJSONObject("data");
        assertThat(byStaff.getString("merchantCode")).isEqualTo(merchantCode);
        // Looking up by staff returns the merchant code and exactly the plates of the place they
        // are online at; here that is only sn.
        assertThat(byStaff.getJSONArray("payCodeList")).containsExactly(sn);
        assertThat(code(get("/merchantCashPlace/payCode/offline/" + staff, h))).isEqualTo(200);
        // After offline the same plate reports status "2". The shift log then holds one record for
        // this staff member, and a query with neither staff id nor place id is refused.
        assertThat(get("/merchantCashPlace/payCode/status/" + sn, h).getJSONObject("data").getString("status")).isEqualTo("2");
        JSONObject record = get("/merchantCashPlace/record?userId=" + staff, h).getJSONObject("data");
        assertThat(record.getIntValue("total")).isEqualTo(1);
        assertThat(get("/merchantCashPlace/record", h).getString("message")).isEqualTo("需要传员工id或收银点id");

        // the merchant's own code stays; removing a place frees its plate, which can be bound again and unbound
        assertThat(get("/merchantCashPlace/payCode/" + userId, h).getString("message")).isEqualTo("默认收银点不允许解绑");
        assertThat(get("/merchantCashPlace/" + front.getString("code"), h).getString("message")).isEqualTo("默认收银点不能删除");
        assertThat(code(get("/merchantCashPlace/" + back.getString("code"), h))).isEqualTo(200);
        assertThat(get("/merchantCashPlace/list", h).getJSONArray("data")).hasSize(1);
        // Removing the back place leaves the default code untouched and still refused for
        // unbinding.
        assertThat(get("/merchantCashPlace/payCode/" + userId, h).getString("message")).isEqualTo("默认收银点不允许解绑");
        // Binding sn to a new place succeeds, which shows that deleting the back place freed the
        // plate. Unbinding by plate number works once; a second unbind is refused as not bound.
        bind.put("cashPlaceId", cashPlace("新台").getInteger("id"));
        bind.put("payCode", sn);
        assertThat(code(post("/merchantCashPlace/payCode", bind, h))).isEqualTo(200);
        assertThat(code(get("/merchantCashPlace/payCode/" + sn, h))).isEqualTo(200);
        assertThat(get("/merchantCashPlace/payCode/" + sn, h).getString("message")).isEqualTo("该码牌未绑定");
    }

    /**
     * Staff form for this merchant's setup store. The password is the one later used to log in as
     * the staff member.
     */
    private JSONObject staffForm(String staffPhone) {
        JSONObject staff = new JSONObject();
        staff.put("merchantCode", merchantCode);
        staff.put("storeId", storeId);
        staff.put("loginName", staffPhone);
        staff.put("userName", "店员" + staffPhone);
        staff.put("phone", staffPhone);
        staff.put("password", "pw654321");
        return staff;
    }

    @Test
    void staffSavedPagedShownUpdatedAndDeleted() {
        String staffPhone = newPhone();
        // Both save endpoints create staff under this merchant, which is why the staff page counts
        // 2. Reusing a loginName is refused.
        assertThat(code(post("/userApp/saveStaffInfo", staffForm(staffPhone), h))).isEqualTo(200);
        assertThat(code(post("/userApp/saveAgentStaff", staffForm(newPhone()), h))).isEqualTo(200);
        assertThat(post("/userApp/saveStaffInfo", staffForm(staffPhone), h).getString("message")).isEqualTo("登陆账号已存在");

        JSONObject query = new JSONObject();
        query.put("userType", "staff");
        query.put("merchantCode", merchantCode);
        JSONObject pager = post("/userApp/getPageUser", query, h).getJSONObject("data").getJSONObject("pager");
        assertThat(pager.getIntValue("total")).isEqualTo(2);
        // The staff user's id is read from user_app by loginName, since the save replies are only
        // checked for their code.
        long staffId = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, staffPhone);

        JSONObject byId = new JSONObject();
        byId.put("userId", staffId);
        JSONObject detail = post("/userApp/queryStaffDetailUserId", byId, h).getJSONObject("data");
        assertThat(detail.getJSONObject("userApp").getString("userName")).isEqualTo("店员" + staffPhone);
        // The detail reply joins the staff app row with the setup store, giving storeName "门店" +
        // phone.
        assertThat(detail.getJSONObject("merchantStore").getString("storeName")).isEqualTo("门店" + phone);

        JSONObject upd = staffForm(staffPhone);
        upd.put("userId", staffId);
        upd.put("userName", "收银员");
        // The full form minus the password updates userName.
        upd.remove("password");
        assertThat(code(post("/userApp/updateStaffInfo", upd, h))).isEqualTo(200);
        assertThat(jdbc.queryForObject("SELECT userName FROM tb_pluss_user_app WHERE userId = ?", String.class, staffId)).isEqualTo("收银员");
        // a rename alone leaves the login row as it is
        JSONObject rename = new JSONObject();
        rename.put("userId", staffId);
        rename.put("userName", "收银员二");
        assertThat(code(post("/userApp/updateStaffInfo", rename, h))).isEqualTo(200);
        assertThat(jdbc.queryForObject("SELECT userName FROM tb_pluss_user_app WHERE userId = ?", String.class, staffId)).isEqualTo("收银员二");
        // renamed without a new password, the staff member still logs in with the one the boss gave
        assertThat(login(staffPhone, "pw654321").getFirst("token")).isNotBlank();

        // The merchant's own userId is refused because it is not staff. Deleting the staff id
        // works once, and a repeat is refused as no such user. The page total then drops from 2 to
        // 1.
        assertThat(get("/userApp/deleteStaff?userId=" + userId, h).getString("message")).isEqualTo("该用户不属于员工");
        assertThat(code(get("/userApp/deleteStaff?userId=" + staffId, h))).isEqualTo(200);
        assertThat(get("/userApp/deleteStaff?userId=" + staffId, h).getString("message")).isEqualTo("无此用户");
        assertThat(post("/userApp/getPageUser", query, h).getJSONObject("data").getJSONObject("pager").getIntValue("total")).isEqualTo(1);
    }

    @Test
    void staffSaveRefusesMissingStoreAndNonOwners() {
        // The checks run in this order: no storeId, then an unknown storeId, then a page query
        // without userType.
        JSONObject noStore = staffForm(newPhone());
        noStore.remove("storeId");
        assertThat(post("/userApp/saveStaffInfo", noStore, h).getString("message")).isEqualTo("无店铺id");
        JSONObject otherStore = staffForm(newPhone());
        otherStore.put("storeId", "nosuch");
        assertThat(post("/userApp/saveStaffInfo", otherStore, h).getString("message")).isEqualTo("无店铺信息！");
        JSONObject noType = new JSONObject();
        assertThat(post("/userApp/getPageUser", noType, h).getString("message")).isEqualTo("没有员工类型参数！");

        String staffPhone = newPhone();
        assertThat(code(post("/userApp/saveStaffInfo", staffForm(staffPhone), h))).isEqualTo(200);
        // A logged-in staff member may not save other staff; only the merchant may.
        HttpHeaders staff = login(staffPhone, "pw654321");
        assertThat(post("/userApp/saveStaffInfo", staffForm(newPhone()), staff).getString("message")).isEqualTo("没有权限");
    }

    /** A device in stock that belongs to the given user (as the shop order and the device transfer leave it). */
    private String stock(String type, long owner, String status) {
        // Each device gets a new "SN" serial and a matching "D" device number, with transferStatus
        // '00' and the given owner and status.
        String sn = "SN" + newPhone();
        jdbc.update("INSERT INTO tb_pluss_device_stock (snNo, deviceNo, code, status, belongUserId, transferStatus, createTime) VALUES (?, ?, ?, ?, ?, '00', NOW())",
                sn, "D" + sn, type, status, owner);
        return sn;
    }

    @Test
    void deviceStockCountsPagesDetailAndBinding() {
        String type = "T" + phone;
        // Registers the device type with showFlag 1 before its stock is counted and paged by code.
        jdbc.update("INSERT INTO tb_pluss_device_type (code, showFlag) VALUES (?, 1)", type);
        String free = stock(type, userId, "1");
        stock(type, userId, "1");
        // A device owned by a different user id, offset far from this merchant's; it is left out
        // of this merchant's counts and cannot be bound by them.
        String other = stock(type, userId + 100000000L, "1");

        JSONObject count = get("/device/stock/count", h).getJSONObject("data");
        // Only the merchant's two devices are counted, and both are unbound. Paging by type also
        // gives 2, and the page call without a code is refused.
        assertThat(count.getIntValue("totalDeviceNum")).isEqualTo(2);
        assertThat(count.getIntValue("totalUnbindNum")).isEqualTo(2);
        assertThat(get("/device/stock/code/page?code=" + type, h).getJSONObject("data").getIntValue("total")).isEqualTo(2);
        assertThat(get("/device/stock/code/page", h).getString("message")).isEqualTo("设备code不能为空");
        // belongName resolves to the owner's phone. Before binding, mercInfo is refused because
        // the device has no merchant yet.
        assertThat(get("/device/stock/detail?snNo=" + free, h).getJSONObject("data").getString("belongName")).isEqualTo(phone);
        assertThat(get("/device/stock/detail", h).getString("message")).isEqualTo("缺失设备SN号");
        assertThat(get("/device/stock/mercInfo?snNo=" + free, h).getString("message")).isEqualTo("设备还未绑定，暂无商户信息！");

        JSONObject bind = new JSONObject();
        bind.put("qrNo", free);
        // Binding by qrNo links the device to this merchant's base-info id. This moves it into the
        // bind count and the merchant's device page, and logs an operate entry of type "04".
        assertThat(post("/device/stock/bind", bind, h).getString("message")).isEqualTo("绑定成功");
        assertThat(get("/device/stock/mercInfo?snNo=" + free, h).getJSONObject("data").getString("actMercId")).isEqualTo(String.valueOf(mbiId));
        count = get("/device/stock/count", h).getJSONObject("data");
        assertThat(count.getIntValue("totalBindNum")).isEqualTo(1);
        JSONArray mine = get("/device/stock/pageMercDevice", h).getJSONObject("data").getJSONArray("records");
        assertThat(mine).hasSize(1);
        assertThat(mine.getJSONObject(0).getString("snNo")).isEqualTo(free);
        assertThat(get("/device/operate/info?snNo=" + free, h).getJSONArray("data").getJSONObject(0).getString("type")).isEqualTo("04");

        // binding again is a no-op for the owner; other people's devices and unknown numbers are refused
        assertThat(post("/device/stock/bind", bind, h).getString("message")).isEqualTo("绑定成功");
        bind.put("qrNo", other);
        assertThat(post("/device/stock/bind", bind, h).getString("message")).startsWith("绑定失败，当前设备不属于您");
        bind.put("qrNo", "nosuch" + phone);
        assertThat(post("/device/stock/bind", bind, h).getString("message")).isEqualTo("设备号或SN号有误！");
        HttpHeaders stranger = newUser(newPhone());
        bind.put("qrNo", free);
        // Once bound, a different user is refused as already bound, even though the device is not
        // theirs.
        assertThat(post("/device/stock/bind", bind, stranger).getString("message")).isEqualTo("该设备已被绑定，请勿重复绑定！");
    }

    @Test
    void devicesTransferredAndAccepted() {
        String sn1 = stock("POS", userId, "1");
        String sn2 = stock("POS", userId, "1");
        String toPhone = newPhone();
        HttpHeaders to = newUser(toPhone);
        // The receiver's userId is read from their user_app row and sent as acceptUserId.
        long toId = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, toPhone);

        JSONObject transfer = new JSONObject();
        transfer.put("acceptUserId", toId);
        transfer.put("deviceNoList", new String[] {sn1, sn2});
        assertThat(post("/device/transfer", transfer, h).getString("message")).isEqualTo("操作成功");
        // The same devices cannot be transferred again while the first transfer waits for
        // acceptance.
        assertThat(post("/device/transfer", transfer, h).getString("message")).isEqualTo("所选设备中包含等待接收的已划拨设备");
        JSONObject self = new JSONObject();
        self.put("acceptUserId", userId);
        self.put("deviceNoList", new String[] {sn1});
        // sn1 is already waiting in a transfer, yet the reply is the self-transfer refusal, so
        // that check runs before the pending check.
        assertThat(post("/device/transfer", self, h).getString("message")).isEqualTo("不能划拨给自己");

        // type=1 lists the sender's outgoing transfers and type=2 the receiver's incoming ones.
        // The one transfer has two detail lines, and id=0 is refused.
        JSONArray out = get("/device/transfer/page?type=1", h).getJSONObject("data").getJSONArray("records");
        assertThat(out).hasSize(1);
        long tid = out.getJSONObject(0).getLongValue("id");
        assertThat(out.getJSONObject(0).getString("acceptPhone")).isEqualTo(toPhone);
        assertThat(get("/device/transfer/page?type=2", to).getJSONObject("data").getJSONArray("records")).hasSize(1);
        assertThat(get("/device/transfer/detail?id=" + tid, h).getJSONObject("data").getJSONArray("detailList")).hasSize(2);
        assertThat(get("/device/transfer/detail?id=0", h).getString("message")).isEqualTo("划拨ID数据有误！");

        JSONObject accept = new JSONObject();
        accept.put("id", tid);
        // Only the receiver can accept. Afterwards both devices belong to toId and count for the
        // receiver, and sn1 has operate entries of types "02" and "03".
        assertThat(post("/device/accept", accept, h).getString("message")).isEqualTo("只能接收划拨给自己的设备");
        assertThat(post("/device/accept", accept, to).getString("message")).isEqualTo("操作成功");
        assertThat(jdbc.queryForList("SELECT belongUserId FROM tb_pluss_device_stock WHERE snNo IN (?, ?)", Long.class, sn1, sn2)).containsOnly(toId);
        assertThat(get("/device/stock/count", to).getJSONObject("data").getIntValue("totalDeviceNum")).isEqualTo(2);
        JSONArray ops = get("/device/operate/info?snNo=" + sn1, h).getJSONArray("data");
        assertThat(ops).extracting(o -> ((JSONObject) o).getString("type")).containsExactlyInAnyOrder("02", "03");
    }
}
