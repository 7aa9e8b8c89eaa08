/*
 * Receives merchant audit-result notifications from several payment channels and hands each one to
 * a channel-specific MerchantAuditService. Some channels post plain form fields. Others post a
 * JSON body whose `data` field is DES-encrypted with the configured YS password, or an access
 * model that RyxService decrypts. Sxf and ryx replies are the maps their services build. The ys
 * variants answer with the literal "success" once the service returns, and any exception
 * propagates instead.
 */
package cn.lorrilia.platform.controller.merchant.callback;

import cn.hutool.crypto.symmetric.DES;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.entity.RyxAccessModel;
import cn.lorrilia.platform.ryx.RyxService;
import cn.lorrilia.platform.ys.impl.v20210929.YsConfigV2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/auditCallback")
public class AuditCallbackController {

    private static final Logger log = LoggerFactory.getLogger(AuditCallbackController.class);

    /**
     * The five audit services share one interface and are set through the setters below. When
     * several beans of that type exist, Spring falls back to matching the setter parameter name
     * against bean names, so renaming a parameter can change which implementation is wired.
     */
    private MerchantAuditService sxfMerchantAuditService;
    private MerchantAuditService ryxMerchantAuditService;
    private MerchantAuditService ysAuditService;
    private MerchantAuditService ysAuditServiceV2;
    private MerchantAuditService ysAuditServiceExtensionV2;

    /**
     * Decrypts the payload of ryx audit callbacks before it reaches the audit service.
     */
    @Autowired
    private RyxService ryxService;

	/**
	 * Supplies encryptPwd, the DES key text for both ysV2 callback endpoints.
	 */
	@Autowired
	private YsConfigV2 ysConfig;

    @PostMapping("sxf")
    public Map<String, Object> sxfAuditCallback(@RequestBody JSONObject result) throws Exception {
        return sxfMerchantAuditService.merchantAuditCallback(result);
    }

	@PostMapping("ys")
	public String ysAuditCallback(@RequestParam Map<String, Object> result) throws Exception {
		// The form parameters arrive as a plain Map, and fastjson converts a Map into a
		// JSONObject. Reassigning to the Map-typed variable works because JSONObject implements
		// Map, which makes the later casts valid.
		result = (JSONObject) JSON.toJSON(result);
		log.info("data: {}", ((JSONObject) result).toJSONString());
		ysAuditService.merchantAuditCallback((JSONObject) result);
		return "success";
	}

	@PostMapping("ysV2")
	public String ysAuditCallbackV2(@RequestBody Map<String, Object> result) throws Exception {
		// The key is the UTF-8 bytes of the configured password. A new cipher is built on each
		// call, so a changed config value is picked up immediately.
		DES des = new DES(ysConfig.getEncryptPwd().getBytes(StandardCharsets.UTF_8));
		// Only the `data` field of the body is used. It is decrypted to JSON text, parsed, logged,
		// and then passed to the V2 audit service.
		String resp = des.decryptStr((String)result.get("data"));
		JSONObject respJson = JSONObject.parseObject(resp);
		log.info(resp);
		ysAuditServiceV2.merchantAuditCallback(respJson);
		return "success";
	}

	@PostMapping("ysExtensionV2")
	public String ysExtensionAuditCallbackV2(@RequestBody Map<String, Object> result) throws Exception {
		// Same decrypt-and-parse flow as ysV2, but the result goes to the extension audit service.
		DES des = new DES(ysConfig.getEncryptPwd().getBytes(StandardCharsets.UTF_8));
		String resp = des.decryptStr((String)result.get("data"));
		JSONObject respJson = JSONObject.parseObject(resp);
		log.info(resp);
		ysAuditServiceExtensionV2.merchantAuditCallback(respJson);
		return "success";
	}

	//报备变更
    @PostMapping("sxf/edit")
    public Map<String, Object> sxfEditCallback(@RequestBody JSONObject result) throws Exception {
        return sxfMerchantAuditService.editMerchantCallback(result);
    }

    @PostMapping("ryx")
    public Map<String, Object> ryxAuditCallback(@RequestBody JSONObject result) throws Exception {
        // The raw body is first bound to RyxAccessModel. RyxService then decrypts it into a
        // JSONObject, and only that decrypted form reaches the audit service.
        RyxAccessModel ryxAccessModel = JSON.toJavaObject(result, RyxAccessModel.class);
        JSONObject respResult = ryxService.accessResultDecrypt(ryxAccessModel, JSONObject.class);
        return ryxMerchantAuditService.merchantAuditCallback(respResult);

    }

    @PostMapping("ryx/edit")
    public Map<String, Object> ryxEditCallback(@RequestBody JSONObject result) throws Exception {
        // Unlike the ryx audit callback, the edit callback passes the body to the service without
        // any decryption step.
        return ryxMerchantAuditService.editMerchantCallback(result);
    }

    @Autowired
    public void setSxfMerchantAuditService(MerchantAuditService sxfMerchantAuditService) {
        this.sxfMerchantAuditService = sxfMerchantAuditService;
    }

    @Autowired
    public void setRyxMerchantAuditService(MerchantAuditService ryxMerchantAuditService) {
        this.ryxMerchantAuditService = ryxMerchantAuditService;
    }

    @Autowired
    public void setYsAuditService(MerchantAuditService ysAuditService) {
        this.ysAuditService = ysAuditService;
    }

	@Autowired
	public void setYsAuditServiceV2(MerchantAuditService ysAuditServiceV2) {
		this.ysAuditServiceV2 = ysAuditServiceV2;
	}

	@Autowired
	public void setYsAuditServiceExtensionV2(MerchantAuditService ysAuditServiceExtensionV2) {
		this.ysAuditServiceExtensionV2 = ysAuditServiceExtensionV2;
	}
}
