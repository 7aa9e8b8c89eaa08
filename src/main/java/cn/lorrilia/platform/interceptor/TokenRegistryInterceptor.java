/*
 * Spring MVC interceptor that checks login headers before a request reaches its handler. Paths on
 * a fixed list skip all checks. Any other request must carry token and myLoginName headers. The
 * user is looked up by login name, and the token must equal the one stored on the user's app
 * record. Staff users who send a merchantCode header must also be linked to that merchant. Each
 * failure writes a Result through ComUtil.responseResult and returns false, which stops the
 * request.
 */
package cn.lorrilia.platform.interceptor;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.entity.MerchantStaffConn;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.merchant.MerchantStaffConnService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.ComUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 自定义token验证拦截器
 */
public class TokenRegistryInterceptor extends HandlerInterceptorAdapter {

	@Resource
    private UserAppService userAppService;

	@Resource
	private UserInfoService uiService;

	@Resource
	private MerchantStaffConnService staffConnService;

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
			Object handler) throws Exception {
		String pathInfo = request.getPathInfo();
		// Full path including the context path; the list entries below are compared against this
		// whole string.
		String requestUri = request.getContextPath() + request.getServletPath() + (pathInfo == null ? "" : pathInfo);

		//配置不进行token验证的请求路径
		List<String> limitUri = new ArrayList();
		limitUri.add("/api/agreement/getAgreementOne");
		limitUri.add("/api/phoneValidateCode");
		limitUri.add("/api/img");
		limitUri.add("/api/test/");
		limitUri.add("/api/push/pushMsg");
		limitUri.add("/api/machineCallback/orderCallback");
		limitUri.add("/api/makeMoney/sxfCallback");
		limitUri.add("/api/img");
		limitUri.add("/api/test/");
		limitUri.add("/api/wx/img");
		limitUri.add("/api/userInfo");
		limitUri.add("/api/error");
		limitUri.add("/api/wxCert/wxCertGuide");
		limitUri.add("/api/callback/");
		limitUri.add("/api/open/login");
		// A request passes on an exact match, or when the path starts with the entry plus a
		// trailing slash: "/api/img" matches "/api/img" and "/api/img/a.png" but not "/api/imgx".
		boolean passFlag = limitUri.stream().anyMatch( s -> s.equals(requestUri) || requestUri.startsWith(s.endsWith("/") ? s : s + "/"));
		if (passFlag) {
			return true;
		}

		request.getContentType();


		// Locks on the interceptor instance, so all checks that go through this instance run one
		// at a time.
		synchronized (this) {
			String requestToken = request.getHeader("token");
			String myLoginName = request.getHeader("myLoginName");
			// The login-name header is tried in three spellings before it counts as missing.
			if(StringUtils.isEmpty(myLoginName)) myLoginName = request.getHeader("myloginname");
			if(StringUtils.isEmpty(myLoginName)) myLoginName = request.getHeader("MYLOGINNAME");

			// Both headers are required, and a missing one gets NOT_TOKEN with "非法请求".
			if (StringUtils.isEmpty(myLoginName) || StringUtils.isEmpty(requestToken)) {
				Result result = new Result();
				result.setCode(ResultCode.NOT_TOKEN).setMessage("非法请求");
				ComUtil.responseResult(response, result);
				return false;
			}
			// Decoded only after the emptiness check; percent escapes become characters and "+"
			// becomes a space.
			myLoginName = URLDecoder.decode(myLoginName, "UTF-8");

			// Optional, and read only by the staff check below.
			String merchantCode = request.getHeader("merchantCode");

			UserInfo userInfo = new UserInfo();
			userInfo.setLoginName(myLoginName);
			userInfo = uiService.queryUserInfo(userInfo);
			if( userInfo == null ){
				Result result = new Result();
				result.setCode(ResultCode.NOT_TOKEN).setMessage("账号不存在");
				ComUtil.responseResult(response, result);
				return false;
			}

			UserApp userApp = new UserApp();
			userApp.setUserId( userInfo.getId() );

			userApp = userAppService.queryUserApp(userApp);
			// The token must equal the stored token exactly, so a request with an older token is
			// rejected with "您在其他设备中登录".
			if (!requestToken.equals(userApp.getToken())) {
				Result result = new Result();
				result.setCode(ResultCode.NOT_TOKEN).setMessage("您在其他设备中登录");
				ComUtil.responseResult(response, result);
				return false;
			}

			// Only staff users who send a non-blank merchantCode are checked; every other user
			// type passes whatever merchantCode it sends.
			if( StringUtils.isNotBlank(merchantCode) && "staff".equals(userApp.getUserType())){
				MerchantStaffConn staffConn = new MerchantStaffConn().setMerchantCode(merchantCode);
				staffConn.setUserId(userApp.getUserId());
				staffConn = staffConnService.getOne(new QueryWrapper<>(staffConn));
				// A missing staff link returns FAIL rather than NOT_TOKEN.
				if( staffConn == null) {
					Result result = new Result();
					result.setCode(ResultCode.FAIL).setMessage("商户信息异常");
					ComUtil.responseResult(response, result);
					return false;
				}
			}

		}
		// Reached only after every applicable check has passed, so the handler runs.
		return true;
	}
}
