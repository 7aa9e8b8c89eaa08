/*
 * Drives the platform's shared HTTP endpoints end to end: notice and article read counts,
 * agreements, app menus, regions, bank and city codes, user organs, image uploads and signing,
 * delivery addresses, and error replies. Each test signs up a user with newUser and sends the
 * returned headers on its authenticated calls. Tests mix HTTP replies with direct JDBC inserts and
 * reads, both to set up rows and to check side effects the replies do not show. Values built from
 * newPhone tag each test's rows, so assertions filter on them rather than assume an empty table.
 * Replies are fastjson objects whose "code" and "message" fields are checked by the two assertion
 * helpers.
 */
package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Notices, agreements, menus, regions, codes, uploads, addresses, error replies.
 */
class CommonJobsTest extends JobTestSupport {

    /**
     * Finds the id given at sign-up by using the phone as userName; Spring's queryForObject throws
     * unless exactly one row matches.
     */
    private long userId(String phone) {
        return jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE userName = ?", Long.class, phone);
    }

    /**
     * The whole reply becomes the failure description, so a non-200 answer shows its message in
     * the test report.
     */
    private static void assertOk(JSONObject reply) {
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
    }

    /**
     * Checks both the status code and the exact message text, so a different error with the same
     * code still fails.
     */
    private static void assertFail(JSONObject reply, int code, String message) {
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(code);
        assertThat(reply.getString("message")).isEqualTo(message);
    }

    /** Unread counts per type, the list marks its notices read and hides the status types. */
    @Test
    void noticesCountedListedAndMarkedRead() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        String uid = String.valueOf(userId(phone));
        // Two unread notices for this user, one with typeFirst 1 and one with typeFirst 0 and
        // typeSecond 10; the same uid is bound to both placeholders.
        jdbc.update("INSERT INTO tb_pluss_notice (typeFirst, typeSecond, userId, title, isDeal, createDt)"
                + " VALUES (1, 1, ?, 'audit', 0, NOW()), (0, 10, ?, 'offline', 0, NOW())", uid, uid);

        // Counts are keyed by typeFirst as a string, and the "bill" key is present even when it is
        // zero.
        JSONObject counts = get("/noticeReadRecord/notice", h).getJSONObject("data");
        assertThat(counts.getIntValue("0")).isEqualTo(1);
        assertThat(counts.getIntValue("1")).isEqualTo(1);
        assertThat(counts.getIntValue("bill")).isZero();
        // Only one of the two unread notices inserted above is counted here.
        assertThat(post("/notice/queryIsDeal", new JSONObject(), h).getJSONObject("data").getIntValue("count")).isEqualTo(1);

        // the list also holds notices sent to all users (userId -1); the status types show as -1
        JSONArray records = get("/notice?typeFirst=0", h).getJSONObject("data").getJSONArray("records");
        // Filtering on this user's id drops the broadcast rows; the title joined with typeSecond
        // turns "offline" and -1 into "offline-1", so the stored 10 is reported as -1 and the
        // typeFirst 1 notice does not appear.
        assertThat(records).filteredOn(o -> uid.equals(((JSONObject) o).getString("userId")))
                .extracting(o -> ((JSONObject) o).getString("title") + ((JSONObject) o).getIntValue("typeSecond"))
                .containsExactly("offline-1");
        // Listing has marked the typeFirst 0 notice as handled; exactly one such row exists for
        // this uid, which queryForObject needs.
        assertThat(jdbc.queryForObject("SELECT isDeal FROM tb_pluss_notice WHERE userId = ? AND typeFirst = 0",
                Integer.class, uid)).isEqualTo(1);

        JSONObject clear = new JSONObject();
        clear.put("typeFirst", "notice");
        clear.put("typeSecond", "1");
        // The typeFirst 0 notice was already read by the listing and this clears type 1, so
        // afterwards only the "bill" key is left.
        assertOk(post("/noticeReadRecord/clearReadFlag", clear, h));
        assertThat(get("/noticeReadRecord/notice", h).getJSONObject("data").keySet()).containsOnly("bill");
        clear.remove("typeSecond");
        // A notice clear without typeSecond is refused.
        assertFail(post("/noticeReadRecord/clearReadFlag", clear, h), 400, "缺少类别二");
    }

    /** An article read once, or a whole type cleared, stops counting as unread. */
    @Test
    void articlesReadAndCleared() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        // A type unique to this test keeps other article rows out of its count.
        String type = "a" + phone;
        jdbc.update("INSERT INTO tb_pluss_event_info (`type`, title) VALUES (?, 'one'), (?, 'two')", type, type);
        // Both inserted articles are unread, giving 2.
        assertThat(get("/noticeReadRecord/article", h).getJSONObject("data").getIntValue(type)).isEqualTo(2);

        JSONObject read = new JSONObject();
        read.put("userId", userId(phone));
        // MIN(id) picks the first of the two inserted articles.
        read.put("noticeId", jdbc.queryForObject("SELECT MIN(id) FROM tb_pluss_event_info WHERE `type` = ?", Integer.class, type));
        read.put("type", "article");
        assertOk(post("/noticeReadRecord/article", read, h));
        assertThat(get("/noticeReadRecord/article", h).getJSONObject("data").getIntValue(type)).isEqualTo(1);

        JSONObject clear = new JSONObject();
        clear.put("typeFirst", "article");
        clear.put("typeSecond", type);
        assertOk(post("/noticeReadRecord/clearReadFlag", clear, h));
        // After a whole type is cleared its key disappears rather than showing zero.
        assertThat(get("/noticeReadRecord/article", h).getJSONObject("data")).doesNotContainKey(type);
    }

    /** Agreements are kept by the back office and read by their mark without logging in. */
    @Test
    void agreementsCrudAndOpenRead() {
        HttpHeaders h = newUser(newPhone());
        // A mark unique to this test, so the open read finds exactly this agreement.
        String discern = "d" + newPhone();
        JSONObject agreement = new JSONObject();
        agreement.put("discern", discern);
        agreement.put("content", "用户服务协议正文");
        assertOk(post("/agreement", agreement, h));
        assertThat(get("/agreement?size=100", h).getJSONObject("data").getIntValue("total")).isPositive();

        // Null headers send no login, which shows this read is open.
        JSONObject one = get("/agreement/getAgreementOne?discern=" + discern, null).getJSONObject("data");
        assertThat(one.getString("content")).isEqualTo("用户服务协议正文");
        // The fetched object keeps its id, so the PUT changes the mark and the content of the same
        // row, as the id check after it confirms.
        one.put("discern", discern + "x");
        one.put("content", "修订后的协议正文");
        assertOk(call(HttpMethod.PUT, "/agreement", one, h));
        JSONObject edited = get("/agreement/getAgreementOne?discern=" + discern + "x", null).getJSONObject("data");
        assertThat(edited.getInteger("id")).isEqualTo(one.getInteger("id"));
        assertThat(edited.getString("content")).isEqualTo("修订后的协议正文");

        assertOk(call(HttpMethod.DELETE, "/agreement/" + one.getInteger("id"), null, h));
        // nothing found: the reply carries only the mark asked for
        assertThat(get("/agreement/getAgreementOne?discern=" + discern + "x", null).getJSONObject("data").getInteger("id")).isNull();
    }

    /**
     * Builds a menu body; url and path carry ${u} and ${p} placeholders, and a null code is used
     * to test the required-code rule.
     */
    private JSONObject menu(String name, String code, String nav, String group) {
        JSONObject m = new JSONObject();
        m.put("name", name);
        m.put("code", code);
        m.put("icon", "icon.png");
        m.put("navCode", nav);
        m.put("menuGroup", group);
        m.put("visible", "1");
        m.put("menuType", "1");
        m.put("url", "http://127.0.0.1/h5?u=${u}&p=${p}");
        m.put("path", "/pages/h5?u=${u}&p=${p}");
        return m;
    }

    /**
     * Returns the menus inside the section whose type equals the group, or an empty array when no
     * section matches, so a missing group fails on the content assertion instead of with a null.
     */
    private JSONArray menusOfGroup(JSONObject reply, String group) {
        assertOk(reply);
        for (Object o : reply.getJSONArray("data")) {
            JSONObject section = (JSONObject) o;
            if (group.equals(section.getString("type"))) {
                return section.getJSONArray("data");
            }
        }
        return new JSONArray();
    }

    /** Home and spread menus by page, user type and client; cache check; codes unique. */
    @Test
    void menusByPageUserTypeAndClient() {
        HttpHeaders h = newUser(newPhone());
        // A group name unique to this test, so menu lists and the final delete touch only its
        // menus.
        String g = "g" + newPhone();
        assertOk(post("/appMenu/save", menu("收款", g + "pay", "nav_home", g), h));
        JSONObject android = menu("安卓", g + "android", "nav_home", g);
        // isIphoneEnabled "0" hides this menu from iPhone clients, as the iOS list below shows.
        android.put("isIphoneEnabled", "0");
        assertOk(post("/appMenu/save", android, h));
        assertOk(post("/appMenu/save", menu("业务员", g + "staff", "nav_spread", g), h));
        assertOk(post("/appMenu/save", menu("推广" + g, g + "code", "nav_spread", g), h));
        assertOk(post("/appMenu/save", menu("代理专享", g + "agent", "nav_home", g), h));
        long agentMenu = jdbc.queryForObject("SELECT id FROM tb_pluss_app_menu WHERE code = ?", Long.class, g + "agent");
        // Tying the menu to the agent user type keeps it out of this new user's home list.
        jdbc.update("INSERT INTO tb_pluss_app_menu_user_type (menuId, userType) VALUES (?, 'agent')", agentMenu);

        JSONArray home = menusOfGroup(get("/appMenu/homePageMenu", h), g);
        // Menus come back in save order; the agent-only menu is absent.
        assertThat(home).extracting(o -> ((JSONObject) o).getString("name")).containsExactly("收款", "安卓");
        assertThat(home.getJSONObject(0).getString("menuType")).isEqualTo("1");

        // Copies the user's headers so only the User-Agent changes to an iPhone one.
        HttpHeaders ios = new HttpHeaders();
        ios.putAll(h);
        ios.set(HttpHeaders.USER_AGENT, "Mozilla/5.0 (iPhone; CPU iPhone OS 16_0 like Mac OS X)");
        JSONArray iosHome = menusOfGroup(get("/appMenu/homePageMenu", ios), g);
        assertThat(iosHome).extracting(o -> ((JSONObject) o).getString("name")).containsExactly("收款");
        // For the iPhone client the path loses its query string: "/pages/h5?u=${u}&p=${p}" comes
        // back as "/pages/h5".
        assertThat(iosHome.getJSONObject(0).getString("path")).isEqualTo("/pages/h5");

        // a promoter does not see the 业务员 menu
        assertThat(menusOfGroup(get("/appMenu/spreadPageMenu", h), g))
                .extracting(o -> ((JSONObject) o).getString("name")).containsExactly("推广" + g);

        // A cache time older than the menu's save reports an update; one far in the future reports
        // none.
        assertThat(get("/appMenu/menuIsUpdated?name=推广" + g + "&cacheTime=2000-01-01 下午01:00:00", h).getBoolean("data")).isTrue();
        assertThat(get("/appMenu/menuIsUpdated?name=推广" + g + "&cacheTime=2099-01-01 00:00:00", h).getBoolean("data")).isFalse();

        // Reusing a saved code in any group is refused with 400.
        assertFail(post("/appMenu/save", menu("重复", g + "pay", "nav_home", g), h), 400, "菜单code不能重复");
        JSONObject noCode = menu("无code", null, "nav_home", g);
        assertThat(post("/appMenu/save", noCode, h).getString("message")).isEqualTo("菜单code不能为空");

        // A delete with no condition is refused, so nothing is removed by an empty request.
        assertFail(call(HttpMethod.DELETE, "/appMenu/del", null, h), 400, "删除条件不能为空");
        assertThat(get("/appMenu/list?menuGroup=" + g, h).getJSONArray("data")).isNotEmpty();
        assertOk(call(HttpMethod.DELETE, "/appMenu/del?menuGroup=" + g, null, h));
        assertThat(get("/appMenu/list?menuGroup=" + g, h).getJSONArray("data")).isEmpty();
    }

    /** Regions kept as a province / city / area tree. */
    @Test
    void regionsCrudAndTree() {
        HttpHeaders h = newUser(newPhone());
        // A province name unique to this test; parentId 0 marks a top-level region.
        String p = "省" + newPhone();
        JSONObject area = new JSONObject();
        area.put("name", p);
        area.put("parentId", 0);
        assertOk(post("/newArea", area, h));
        // Ids are read back from the table by the unique names and used as parents for the next
        // level.
        int provinceId = jdbc.queryForObject("SELECT id FROM tb_pluss_new_area WHERE name = ?", Integer.class, p);
        area.put("name", p + "市");
        area.put("parentId", provinceId);
        assertOk(post("/newArea", area, h));
        int cityId = jdbc.queryForObject("SELECT id FROM tb_pluss_new_area WHERE name = ?", Integer.class, p + "市");
        area.put("name", p + "区");
        area.put("parentId", cityId);
        assertOk(post("/newArea", area, h));
        int areaId = jdbc.queryForObject("SELECT id FROM tb_pluss_new_area WHERE name = ?", Integer.class, p + "区");

        JSONObject province = null;
        // The tree nests provinces, their citylist and each city's areaList; the loop keeps the
        // last province with this name.
        for (Object o : post("/newArea/queryProvinceandCityandArea", null, h).getJSONArray("data")) {
            if (p.equals(((JSONObject) o).getString("name"))) {
                province = (JSONObject) o;
            }
        }
        assertThat(province).isNotNull();
        JSONObject city = province.getJSONArray("citylist").getJSONObject(0);
        // A city's code in the tree is its row id as a string.
        assertThat(city.getString("code")).isEqualTo(String.valueOf(cityId));
        assertThat(city.getJSONArray("areaList").getJSONObject(0).getString("name")).isEqualTo(p + "区");

        JSONObject rename = new JSONObject();
        rename.put("id", areaId);
        rename.put("name", p + "新区");
        // The update sends only id and name; the check below shows parentId is kept.
        assertOk(call(HttpMethod.PUT, "/newArea", rename, h));
        JSONObject read = get("/newArea/" + areaId, h).getJSONObject("data");
        assertThat(read.getString("name")).isEqualTo(p + "新区");
        assertThat(read.getIntValue("parentId")).isEqualTo(cityId);
        assertOk(call(HttpMethod.DELETE, "/newArea/" + areaId, null, h));
        assertThat(get("/newArea/" + areaId, h).getJSONObject("data")).isNull();
    }

    /** WeChat bank codes, city codes by region name and bank branches by city and bank. */
    @Test
    void bankCodesCityCodesAndBranches() {
        HttpHeaders h = newUser(newPhone());
        // INSERT IGNORE with fixed ids lets reruns skip rows already there; parentAreaCode links
        // the three rows into a province, city and area chain.
        jdbc.update("INSERT IGNORE INTO tb_pluss_area_city (id, `type`, areaName, parentAreaCode, areaCode) VALUES"
                + " (990001, '1', '测冀省', NULL, '990000'), (990002, '2', '测沧市', '990000', '990900'),"
                + " (990003, '3', '测运区', '990900', '990903')");
        jdbc.update("INSERT IGNORE INTO tb_pluss_region_code_sxf (id, province, city, area, provinceCode, cityCode, areaCode)"
                + " VALUES (990001, '测冀省', '测沧市', '测运区', '99', '9909', '990903')");
        // Two branches of different banks under the same province and city codes as the region row
        // above.
        jdbc.update("INSERT IGNORE INTO tb_pluss_bank_code_sxf (id, bankCode, bankName, cnaps_code, cnapsName, provinceCode, cityCode)"
                + " VALUES (990001, '102', '中国工商银行', '102990000011', '中国工商银行测沧运河支行', '99', '9909'),"
                + " (990002, '104', '中国银行', '104990000012', '中国银行测沧分行', '99', '9909')");

        JSONObject bank = new JSONObject();
        bank.put("bankName", "中国工商银行");
        bank.put("bankCode", "1002");
        assertOk(post("/wxBankCode", bank, h));
        // The highest id is taken as the row just saved.
        int id = jdbc.queryForObject("SELECT MAX(id) FROM tb_pluss_wx_bank_code", Integer.class);
        bank.put("id", id);
        bank.put("bankCode", "ICBC_DEBIT");
        assertOk(call(HttpMethod.PUT, "/wxBankCode", bank, h));
        JSONObject got = get("/wxBankCode/" + id, h).getJSONObject("data");
        assertThat(got.getString("bankName")).isEqualTo("中国工商银行");
        assertThat(got.getString("bankCode")).isEqualTo("ICBC_DEBIT");
        assertOk(call(HttpMethod.DELETE, "/wxBankCode/" + id, null, h));
        assertThat(get("/wxBankCode/" + id, h).getJSONObject("data")).isNull();

        JSONObject city = new JSONObject();
        // cityName is a comma-separated path starting with the country; the last named level is
        // resolved, so the city gives 990900, the area 990903, and an unknown city "000000".
        city.put("cityName", "中国,测冀省,测沧市");
        assertThat(post("/wxCityInfo/queryCodeByCityName", city, h).getJSONObject("data").getString("cityCode")).isEqualTo("990900");
        city.put("cityName", "中国,测冀省,测沧市,测运区");
        assertThat(post("/wxCityInfo/queryCodeByCityName", city, h).getJSONObject("data").getString("cityCode")).isEqualTo("990903");
        city.put("cityName", "中国,测冀省,无此市");
        assertThat(post("/wxCityInfo/queryCodeByCityName", city, h).getJSONObject("data").getString("cityCode")).isEqualTo("000000");
        // A body without cityName is refused with 400.
        assertFail(post("/wxCityInfo/queryCodeByCityName", new JSONObject(), h), 400, "无城市名称");

        String query = "/wxCityInfo/queryBranchName?cityName=中国,测冀省,测沧市&bankName=";
        // 工商银行 is looked up as 工行, i.e. %工%行%; 中国银行 only as itself
        assertThat(get(query + "工商银行", h).getJSONArray("data")).extracting(o -> ((JSONObject) o).getString("unionpayCode"))
                .containsExactly("102990000011");
        assertThat(get(query + "中国银行", h).getJSONArray("data")).extracting(o -> ((JSONObject) o).getString("unionpayCode"))
                .containsExactly("104990000012");
        // With bankName 其他银行 and a brankName filter of 运河, exactly one branch is returned.
        assertThat(get(query + "其他银行&brankName=运河", h).getJSONArray("data")).hasSize(1);
        // An empty cityName is refused before any branch lookup.
        assertFail(get("/wxCityInfo/queryBranchName?cityName=&bankName=中国银行", h), 400, "省市区信息");
    }

    /** User organs are created, read, updated and deleted by id. */
    @Test
    void userOrgansCrud() {
        HttpHeaders h = newUser(newPhone());
        // An empty body is enough to create a row.
        assertOk(post("/userOrgan", new JSONObject(), h));
        int id = jdbc.queryForObject("SELECT MAX(id) FROM tb_pluss_user_organ", Integer.class);
        // The first record of a one-row page has the highest id, so the list runs newest first.
        assertThat(get("/userOrgan?size=1", h).getJSONObject("data").getJSONArray("records").getJSONObject(0).getIntValue("id"))
                .isEqualTo(id);
        JSONObject organ = new JSONObject();
        organ.put("id", id);
        assertOk(call(HttpMethod.PUT, "/userOrgan", organ, h));
        assertThat(get("/userOrgan/" + id, h).getJSONObject("data").getIntValue("id")).isEqualTo(id);
        assertOk(call(HttpMethod.DELETE, "/userOrgan/" + id, null, h));
        assertThat(get("/userOrgan/" + id, h).getJSONObject("data")).isNull();
    }

    /** Base64 images to the local disk (size limits 1M / 5M) and to OSS; OSS signature; STS token. */
    @Test
    void uploadsSignatureAndStsToken() throws Exception {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        // Content unique to this user, so each download can be compared byte for byte with what
        // was sent.
        byte[] bytes = ("image-" + phone).getBytes(StandardCharsets.UTF_8);
        JSONObject image = new JSONObject();
        image.put("base64", Base64.getEncoder().encodeToString(bytes));
        String url = post("/upLoadImage", image, h).getJSONObject("data").getString("visitUrl");
        assertThat(new RestTemplate().getForObject(URI.create(url), byte[].class)).isEqualTo(bytes);

        // 1,100,000 zero bytes exceed the 1M limit of /upLoadImage but stay within the 5M limit of
        // /upLoadImage/other.
        image.put("base64", Base64.getEncoder().encodeToString(new byte[1_100_000]));
        assertThat(post("/upLoadImage", image, h).getString("message")).startsWith("请上传小于1M的图片");
        assertOk(post("/upLoadImage/other", image, h));

        HttpHeaders form = new HttpHeaders();
        form.putAll(h);
        form.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // In a form body the Base64 text is URL-encoded, otherwise its "+" characters would be
        // read back as spaces.
        String base64 = URLEncoder.encode(Base64.getEncoder().encodeToString(bytes), "UTF-8");
        String ossUrl = call(HttpMethod.POST, "/imageUpload/base64", "base64=" + base64, form).getString("data");
        // The returned URL points into the stubbed OSS under the platform's images folder.
        assertThat(ossUrl).startsWith(STUB + "/oss/platform/images/");
        assertThat(new RestTemplate().getForObject(URI.create(ossUrl), byte[].class)).isEqualTo(bytes);

        LinkedMultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        // ByteArrayResource has no filename of its own; without one the part is not sent as a
        // file, so the override supplies "a.png".
        parts.add("file", new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return "a.png";
            }
        });
        HttpHeaders multipart = new HttpHeaders();
        multipart.putAll(h);
        multipart.setContentType(MediaType.MULTIPART_FORM_DATA);
        // The multipart entity is posted directly to the application's root URI and the raw String
        // reply is parsed with fastjson.
        String reply = new RestTemplate().postForObject(rest.getRootUri() + "/imageUpload/image", new HttpEntity<>(parts, multipart), String.class);
        String fileUrl = JSONObject.parseObject(reply).getString("data");
        assertThat(new RestTemplate().getForObject(URI.create(fileUrl), byte[].class)).isEqualTo(bytes);

        // Computes the expected OSS signature: Base64 of HMAC-SHA1 over the string to sign (verb,
        // blank Content-MD5, content type, blank date, resource), whose newlines the query below
        // sends as %0A.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("stub-key-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sign = Base64.getEncoder().encodeToString(mac.doFinal("PUT\n\nimage/png\n\n/platform/a.png".getBytes(StandardCharsets.UTF_8)));
        assertThat(get("/aliyun/signature?content=PUT%0A%0Aimage/png%0A%0A/platform/a.png", h).getString("data"))
                .isEqualTo("OSS stub-key-id:" + sign);
        // only an upload is signed: no read, delete or setting of an access list
        for (String content : Arrays.asList("GET%0A%0A%0A%0A/platform/a.png", "DELETE%0A%0A%0A%0A/platform/a.png", "PUT%0A%0A%0A%0A/platform/%3Facl")) {
            // A refused request gets a message and no signature at all.
            JSONObject refused = get("/aliyun/signature?content=" + content, h);
            assertThat(refused.getString("message")).as(content).isEqualTo("只允许上传文件");
            assertThat(refused.get("data")).isNull();
        }

        // The STS reply is flat, with statusCode and credentials at top level rather than inside
        // data.
        JSONObject sts = get("/aliyun/stsToken", h);
        assertThat(sts.getIntValue("statusCode")).isEqualTo(200);
        assertThat(sts.getString("accessKeyId")).isNotBlank();
        assertThat(sts.getString("securityToken")).isNotBlank();
        // received("sts") returns the requests the STS stub got; the role session name ends with
        // "-" plus this user's id.
        assertThat(received("sts")).extracting(o -> ((JSONObject) o).getJSONObject("data").getString("RoleSessionName"))
                .contains("-" + userId(phone));
    }

    /**
     * Builds a delivery address body; defFlag "1" asks for it to become the default.
     */
    private JSONObject address(String name, String defFlag) {
        JSONObject a = new JSONObject();
        a.put("name", name);
        a.put("phone", "13800000000");
        a.put("address", "运河路1号");
        a.put("areaCode", "130903");
        a.put("areaName", "河北省沧州市运河区");
        a.put("defFlag", defFlag);
        return a;
    }

    /** Own delivery addresses; one default; other users can neither read, change nor delete them. */
    @Test
    void ownDeliveryAddresses() {
        HttpHeaders h = newUser(newPhone());
        assertOk(post("/address/save", address("张三", "1"), h));
        // Saving a second default clears the flag on the first one.
        assertOk(post("/address/save", address("李四", "1"), h));
        // The list runs newest first, so the second address comes first with flag 1 and the first
        // follows with 0.
        JSONArray list = get("/address/list", h).getJSONArray("data");
        assertThat(list).extracting(o -> ((JSONObject) o).getString("name") + ((JSONObject) o).getString("defFlag"))
                .containsExactly("李四1", "张三0");
        assertThat(get("/address/defaultOne", h).getJSONObject("data").getString("name")).isEqualTo("李四");
        // Index 1 is the first address saved.
        long first = list.getJSONObject(1).getLongValue("id");
        assertThat(get("/address/get/" + first, h).getJSONObject("data").getString("name")).isEqualTo("张三");

        HttpHeaders other = newUser(newPhone());
        // Another user reading this address gets null data rather than an error.
        assertThat(get("/address/get/" + first, other).getJSONObject("data")).isNull();
        JSONObject steal = address("王五", "0");
        steal.put("id", first);
        // Saving with another user's address id is answered as if the address did not exist.
        assertFail(post("/address/save", steal, other), 400, "收货地址不存在");
        // A delete by another user replies OK, but the owner's list still holds both addresses.
        assertOk(get("/address/delete?ids[]=" + first, other));
        assertThat(get("/address/list", h).getJSONArray("data")).hasSize(2);

        JSONObject missing = address("赵六", "0");
        missing.remove("areaName");
        // areaName is required on save.
        assertFail(post("/address/save", missing, h), 400, "地区Name不能为空");
        // The owner's delete does remove the address, leaving one.
        assertOk(get("/address/delete?ids[]=" + first, h));
        assertThat(get("/address/list", h).getJSONArray("data")).hasSize(1);
    }

    /** /error and the exception handler answer with a Result; an unknown exception is saved. */
    @Test
    void errorRepliesAndUnknownExceptionSaved() {
        // /error with no headers answers 400 with the generic message; asking for HTML changes
        // only the message.
        assertFail(get("/error", null), 400, "未知错误");
        HttpHeaders html = new HttpHeaders();
        html.setAccept(List.of(MediaType.TEXT_HTML));
        assertFail(get("/error", html), 400, "请稍后重试");

        HttpHeaders h = newUser(newPhone());
        // Unknown paths, wrong methods and missing parameters all come back as a Result body
        // rather than an error page.
        assertFail(get("/no/such/path", h), 400, "请稍后重试");
        assertFail(call(HttpMethod.DELETE, "/address/list", null, h), 400, "不支持的请求方式");
        assertFail(get("/wxCityInfo/queryBranchName?bankName=x", h), 422, "参数错误，或缺少必要参数");

        // A cityName with a single segment makes the branch lookup throw
        // ArrayIndexOutOfBoundsException; the unique marker in it finds the row saved for this
        // request.
        String marker = "中国" + newPhone();
        assertFail(get("/wxCityInfo/queryBranchName?bankName=x&cityName=" + marker, h), 422, "系统繁忙，请稍后再试");
        // The saved params include the query, so LIKE on the marker finds exactly one row; the
        // saved uri carries the /api prefix.
        List<Map<String, Object>> saved = jdbc.queryForList(
                "SELECT name, uri FROM tb_pluss_unknown_exception WHERE params LIKE ?", "%" + marker + "%");
        assertThat(saved).hasSize(1);
        assertThat(saved.get(0)).containsEntry("name", ArrayIndexOutOfBoundsException.class.getName())
                .containsEntry("uri", "/api/wxCityInfo/queryBranchName");
    }
}
