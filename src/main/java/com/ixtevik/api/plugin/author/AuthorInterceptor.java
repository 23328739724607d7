/*
 * Guards each controller action by access level. The request URI, minus the context path, is first
 * matched against the SessionManager's login URL (POST only) and logout URL, which that manager
 * handles directly. Otherwise the required level comes from annotations on the action method, or
 * on the controller class if the method has none. Guest actions run at once. Every other level
 * needs a cached session found through the session cookie; a matching permission then stores the
 * user info as a controller attribute and invokes the action, while a mismatch logs and renders
 * 403. The SessionManager is read from AuthorKit when the interceptor is built, so the plugin must
 * be started first.
 */
package com.ixtevik.api.plugin.author;

import com.jfinal.aop.Interceptor;
import com.jfinal.aop.Invocation;
import com.jfinal.core.Controller;
import com.ixtevik.api.utils.WebKit;
import com.ixtevik.constans.MarioCons;

import java.lang.reflect.Method;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 权限拦截器
 */
public class AuthorInterceptor implements Interceptor {

	private Logger logger = LogManager.getLogger(AuthorInterceptor.class);

	private SessionManager sessionManager = null;

	/**
	 * AuthorKit throws until SessionManager.start has registered a manager; here the exception is
	 * only printed.
	 */
	public AuthorInterceptor() {
		try {
			sessionManager = AuthorKit.getSessionManager();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void intercept(Invocation inv) {
		Controller controller = inv.getController();
		String target = controller.getRequest().getRequestURI();
		String contextPath = controller.getRequest().getServletContext().getContextPath();
		// The context path is cut off so targets compare with the configured URLs: context "/app"
		// and URI "/app/user/list" give "/user/list", while a root context of "/" or "" keeps the
		// whole URI.
		int contextPathLength = 0;
		if (contextPath != null && !("/".equals(contextPath))) {
			contextPathLength = contextPath.length();
		}
		target = target.substring(contextPathLength);
		// A GET to the login URL is not handled here and falls through to the annotation check,
		// but the logout URL is handled for any HTTP method.
		if (sessionManager.isLoginMethod(target) && WebKit.isPostMethod(controller.getRequest())) {
			sessionManager.doLogin(controller);
			return;
		} else if (sessionManager.isLogoutMethod(target)) {
			sessionManager.doLogout(controller);
			return;
		}
		boolean authorPass = false;
		AuthorModel authorModel = new AuthorModel();
		// Fills authorModel with the level code and, for permission levels, the required id or
		// ids.
		this.getMethodAuthorModel(authorModel, inv.getMethod(), inv.getController().getClass());
		if (MarioCons.AUTHOR_GUEST == authorModel.getAuthorCode()) {
			// 匿名访问
			authorPass = true;
		} else {
			// 登录认证，获取session
			String sessionId = WebKit.getCookieValue(controller.getRequest(), MarioCons.DEFAULT_SESSION_COOKIE_NAME);
			SessionModel session = sessionManager.getSession(sessionId);
			if (session == null) {
				// 未登录，删除清理cookie
				WebKit.deleteCookie(controller.getRequest(), controller.getResponse(), MarioCons.DEFAULT_SESSION_COOKIE_NAME, true);
				// The wanted path is kept in the HTTP session so that doLogin can return to it
				// after login when forwarding is on.
				controller.setSessionAttr(MarioCons.AFTER_AUTHOR_URL, target);
				controller.redirect(sessionManager.getLoginURL());
				return;
			}
			// Any other code leaves authorPass false, which ends in a 403.
			switch (authorModel.getAuthorCode()) {
				case MarioCons.AUTHOR_USER: // 登录认证
					authorPass = true;
					break;
				case MarioCons.AUTHOR_PERM: // 单权限认证
					authorPass = session.checkPerm(authorModel.getAuthorId());
					break;
				case MarioCons.AUTHOR_PERMS: // 多权限认证
					authorPass = session.checkPerms(authorModel.getAuthorIds());
					break;
			}
			if (authorPass) {
				// 认证通过时将用户信息放入Controller
				controller.setAttr(MarioCons.CURRENT_USER_INFO, session.getUserInfo());
			}
		}
		if (authorPass) {
			inv.invoke();
		} else {
			logger.error("请求" + target + "被拒绝，错误代码:[" + authorModel.getAuthorCode() + "]，请求来源:" + WebKit.getRealIp(controller.getRequest()));
			controller.renderError(403);
		}
	}

	/**
	 * Method annotations are checked in a fixed order (AuthorPerm, AuthorPerms, AuthorUser,
	 * AuthorGuest), and any of them overrides the class. For example, a method marked AuthorGuest
	 * in a controller marked AuthorPerm("x") is open to guests.
	 */
	protected void getMethodAuthorModel(AuthorModel authorModel, Method method, Class<?> controller) {
		if (method.isAnnotationPresent(Authorization.AuthorPerm.class)) {
			authorModel.setAuthorCode(MarioCons.AUTHOR_PERM);
			authorModel.setAuthorId(method.getAnnotation(Authorization.AuthorPerm.class).value());
		} else if (method.isAnnotationPresent(Authorization.AuthorPerms.class)) {
			authorModel.setAuthorCode(MarioCons.AUTHOR_PERMS);
			authorModel.setAuthorIds(method.getAnnotation(Authorization.AuthorPerms.class).value());
		} else if (method.isAnnotationPresent(Authorization.AuthorUser.class)) {
			authorModel.setAuthorCode(MarioCons.AUTHOR_USER);
		} else if (method.isAnnotationPresent(Authorization.AuthorGuest.class)) {
			authorModel.setAuthorCode(MarioCons.AUTHOR_GUEST);
		} else {
			this.getControllerAuthorModel(authorModel, controller);
		}
	}

	protected void getControllerAuthorModel(AuthorModel authorModel, Class<?> controller) {
		if (controller.isAnnotationPresent(Authorization.AuthorPerm.class)) {
			authorModel.setAuthorCode(MarioCons.AUTHOR_PERM);
			authorModel.setAuthorId(controller.getAnnotation(Authorization.AuthorPerm.class).value());
		} else if (controller.isAnnotationPresent(Authorization.AuthorPerms.class)) {
			authorModel.setAuthorCode(MarioCons.AUTHOR_PERMS);
			authorModel.setAuthorIds(controller.getAnnotation(Authorization.AuthorPerms.class).value());
		} else if (controller.isAnnotationPresent(Authorization.AuthorUser.class)) {
			authorModel.setAuthorCode(MarioCons.AUTHOR_USER);
		} else {
			authorModel.setAuthorCode(MarioCons.AUTHOR_GUEST);
		}
	}
}
