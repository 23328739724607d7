/*
 * JFinal plugin that, once started, registers itself in AuthorKit and serves AuthorInterceptor
 * with login, logout and session lookup. Sessions are SessionModel objects cached by session id in
 * the session cache, and that id travels in the session cookie. Login can first check a captcha,
 * then passes the credentials to IAuthor, caches the resulting session and sets the cookie with a
 * lifetime that depends on "rememberMe". The login, logout and success URLs are set through
 * setters and start empty.
 */
package com.ixtevik.api.plugin.author;

import com.jfinal.captcha.CaptchaRender;
import com.jfinal.core.Controller;
import com.jfinal.kit.Kv;
import com.jfinal.plugin.IPlugin;
import com.ixtevik.api.utils.CacheUtil;
import com.ixtevik.api.utils.StrKit;
import com.ixtevik.api.utils.WebKit;
import com.ixtevik.constans.MarioCons;

/**
 * session管理插件
 */
public class SessionManager implements IPlugin {

	private IAuthor author;
	
	/**
	 * When true, doLogin requires a valid "captcha" request parameter before authenticating.
	 */
	private boolean isCode = true;
	/**
	 * When true, a successful login returns to the path AuthorInterceptor saved before its
	 * redirect; when false it always goes to successURL.
	 */
	private boolean isForward = false;
	private String successURL = "";
	private String loginURL = "";
	private String logoutURL = "";

	public SessionManager(IAuthor author) {
		this.author = author;
	}
	
	public SessionManager(IAuthor author, boolean isCode) {
		this.author = author;
		this.isCode = isCode;
	}
	
	public SessionManager(IAuthor author, boolean isCode, boolean isForward) {
		this.author = author;
		this.isCode = isCode;
		this.isForward = isForward;
	}

	/**
	 * A blank id returns null without touching the cache.
	 */
	public SessionModel getSession(String sessionId) {
		SessionModel session = null;
		if (StrKit.notBlank(sessionId)) {
			session = CacheUtil.get(MarioCons.DEFAULT_SESSION_CACHE_NAME, sessionId);
		}
		return session;
	}

	public boolean isLoginMethod(String target) {
		boolean flag = false;
		if (StrKit.notBlank(target)) {
			// A blank target never matches, so while loginURL is left empty no request is treated
			// as a login.
			flag = target.equals(this.loginURL);
		}
		return flag;
	}
	
	public boolean isLogoutMethod(String target) {
		boolean flag = false;
		if (StrKit.notBlank(target)) {
			flag = target.equals(this.logoutURL);
		}
		return flag;
	}

	/**
	 * Three outcomes follow the captcha check. A null SessionModel is a generic failure, a model
	 * without user info is a failure using the authenticator's own code and message, and a model
	 * with user info is a success. AJAX requests get JSON, and other failed requests render
	 * loginURL as a view with result attributes.
	 */
	public void doLogin(Controller controller) {
		Kv kv = Kv.create();
		if (this.isCode) {
			String captcha = controller.getPara("captcha");
			if (StrKit.isBlank(captcha) || !CaptchaRender.validate(controller, captcha)) {
				if (WebKit.isAjaxRequest(controller.getRequest())) {
					kv.put("result_code", "fail");
					kv.put("result_msg", "验证码错误");
					controller.renderJson(kv);
				} else {
					controller.setAttr("result_code", "fail");
					controller.setAttr("result_msg", "验证码错误");
					controller.render(this.loginURL);
				}
				return;
			}
		}
		SessionModel sessionModel = this.author.doAuthor(controller);
		if (sessionModel != null) {
			if (sessionModel.getUserInfo() != null) {
				// The session is cached under its own id before the cookie carrying that id is
				// set.
				CacheUtil.put(MarioCons.DEFAULT_SESSION_CACHE_NAME, sessionModel.getSessionId(), sessionModel);
				if (StrKit.notBlank(controller.getPara("rememberMe"))) {
					// 604800 seconds is 7 days. With Redis the cache entry expires at the same
					// time as the cookie.
					WebKit.setCookie(controller.getRequest(), controller.getResponse(), MarioCons.DEFAULT_SESSION_COOKIE_NAME,
							sessionModel.getSessionId(), 604800, true);
					if (CacheUtil.isRedis()) {
						CacheUtil.setRedisSetex(MarioCons.DEFAULT_SESSION_CACHE_NAME, sessionModel.getSessionId(), sessionModel, 604800);
					}
				} else {
					// A negative max-age makes a browser-session cookie; with Redis the cached
					// session then lives 30 * 60 = 1800 seconds.
					WebKit.setCookie(controller.getRequest(), controller.getResponse(), MarioCons.DEFAULT_SESSION_COOKIE_NAME,
							sessionModel.getSessionId(), -1, true);
					if (CacheUtil.isRedis()) {
						CacheUtil.setRedisSetex(MarioCons.DEFAULT_SESSION_CACHE_NAME, sessionModel.getSessionId(), sessionModel, 30 * 60);
					}
				}
				String target = controller.getSessionAttr(MarioCons.AFTER_AUTHOR_URL);
				// The saved path is removed so it is used only once. For example, with isForward
				// true and "/order/list" saved, the redirect goes there, and with nothing saved it
				// goes to successURL.
				controller.removeSessionAttr(MarioCons.AFTER_AUTHOR_URL);
				if (StrKit.isBlank(target) || !this.isForward) {
					target = this.successURL;
				}
				if (WebKit.isAjaxRequest(controller.getRequest())) {
					// AJAX clients receive the destination URL in result_msg and must navigate
					// there themselves.
					kv.put("result_code", sessionModel.getAuthorCode());
					kv.put("result_msg", target);
					controller.renderJson(kv);
				} else {
					controller.redirect(target);
				}
			} else {
				if (WebKit.isAjaxRequest(controller.getRequest())) {
					kv.put("result_code", sessionModel.getAuthorCode());
					kv.put("result_msg", sessionModel.getAuthorMsg());
					controller.renderJson(kv);
				} else {
					controller.setAttr("result_code", sessionModel.getAuthorCode());
					controller.setAttr("result_msg", sessionModel.getAuthorMsg());
					controller.render(this.loginURL);
				}
			}
		} else {
			if (WebKit.isAjaxRequest(controller.getRequest())) {
				kv.put("result_code", "fail");
				kv.put("result_msg", "登录失败");
				controller.renderJson(kv);
			} else {
				controller.setAttr("result_code", "fail");
				controller.setAttr("result_msg", "登录失败");
				controller.render(this.loginURL);
			}
		}
	}

	/**
	 * Logout ends on successURL, not logoutURL. The cookie is deleted even when no session id was
	 * present.
	 */
	public void doLogout(Controller controller) {
		// 清除当前cookie对应的缓存session
		String sessionId = WebKit.getCookieValue(controller.getRequest(), MarioCons.DEFAULT_SESSION_COOKIE_NAME);
		if (StrKit.notBlank(sessionId)) {
			CacheUtil.remove(MarioCons.DEFAULT_SESSION_CACHE_NAME, sessionId);
		}
		WebKit.deleteCookie(controller.getRequest(), controller.getResponse(), MarioCons.DEFAULT_SESSION_COOKIE_NAME, true);
		controller.redirect(this.successURL);
	}
	
	public boolean start() {
		AuthorKit.doValidate();
		// SessionManager注册到AuthorKit,阻止用户端只使用Authorization，不进行SessionManager插件初始化
		AuthorKit.setSessionManager(this);
		return true;
	}
	
	public boolean stop() {
		return true;
	}

	public String getSuccessURL() {
		return successURL;
	}

	public void setSuccessURL(String successURL) {
		this.successURL = successURL;
	}

	public String getLoginURL() {
		return loginURL;
	}

	public void setLoginURL(String loginURL) {
		this.loginURL = loginURL;
	}

	public String getLogoutURL() {
		return logoutURL;
	}

	public void setLogoutURL(String logoutURL) {
		this.logoutURL = logoutURL;
	}
}
