/*
 * Renders an HTML snippet that shows the stored information QR code image for a merchant. The
 * newest sub-merchant apply order for the merchant code is looked up, narrowed to one channel when
 * `i` is given. Missing orders, orders still under review and orders without a QR code each raise
 * a MsgException instead of returning HTML.
 */
package cn.lorrilia.platform.controller.merchant;

import cn.lorrilia.platform.entity.SubMerchantApplyOrder;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.SubMerchantApplyOrderMapper;

import com.aliyuncs.utils.StringUtils;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;

@RestController
@RequestMapping("/wx")
public class WxController {

	private final SubMerchantApplyOrderMapper subMerchantApplyOrderMapper;

	public WxController(SubMerchantApplyOrderMapper subMerchantApplyOrderMapper) {
		this.subMerchantApplyOrderMapper = subMerchantApplyOrderMapper;
	}

	@GetMapping("/img/{merchantCode}")
	public void img(HttpServletResponse response, @PathVariable("merchantCode") String merchantCode, @RequestParam(required = false, value = "i") String channelId) throws IOException {
		// The entity acts as a query template: MyBatis-Plus turns its non-null fields, here only
		// merchantCode, into equality conditions.
		SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder().setMerchantCode(merchantCode);
		// Sorting by createTime descending with `limit 1` keeps only the latest application. The
		// channelId condition is added only when the parameter is present, so without `i` the
		// newest order across all channels wins.
		subMerchantApplyOrder = subMerchantApplyOrderMapper.selectOne(new QueryWrapper<>(subMerchantApplyOrder).orderByDesc("createTime").eq(channelId != null, "channelId", channelId).last("limit 1"));
		if (subMerchantApplyOrder == null) {
			throw new MsgException("未进行微信实名认证申请");
		}
		// Status "0" is treated as an application still under review. Any other status passes
		// through to the QR code check.
		if ("0".equals(subMerchantApplyOrder.getStatus())) {
			throw new MsgException("微信实名认证申请审核中");
		}
		if (StringUtils.isEmpty(subMerchantApplyOrder.getInfoQrcode())) {
			throw new MsgException("图片不存在");
		}
		// The content type is set before getWriter() so the writer uses UTF-8.
		response.setHeader("content-type","text/html;charset=UTF-8");
		// The QR code value is HTML-escaped so quotes or angle brackets in it cannot end the
		// single-quoted src attribute.
		response.getWriter().write("<img src='" + HtmlUtils.htmlEscape(subMerchantApplyOrder.getInfoQrcode()) + "' />");

	}

}
