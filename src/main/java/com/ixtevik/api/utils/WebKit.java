/*
 * Static helpers over the servlet request and response. They test the method and the Ajax header,
 * read, set and delete cookies, and find the client IP. Deletion reuses setCookie, so a deleted
 * cookie gets the same path and flag as the cookie it replaces.
 */
package com.ixtevik.api.utils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * web请求工具
 */
public class WebKit {

	public static boolean isPostMethod(HttpServletRequest request) {
		return "POST".equalsIgnoreCase(request.getMethod());
	}

	public static boolean isAjaxRequest(HttpServletRequest request) {
		return "XMLHttpRequest".equalsIgnoreCase(request.getHeader("X-Requested-With"));
	}

	public static String getCookieValue(HttpServletRequest request, String name) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				// The first cookie whose name matches is returned. Null means there is no such
				// cookie or the request has no cookies at all.
				if (cookie.getName().equals(name)) {
					return cookie.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * 设置cookie，maxAge单位为秒，-1为浏览器关闭时失效
	 */
	public static void setCookie(HttpServletRequest request, HttpServletResponse response, String name, String value,
			int maxAge, boolean httpOnly) {
		Cookie cookie = new Cookie(name, value);
		cookie.setMaxAge(maxAge);
		String path = request.getContextPath();
		// An application at the root has an empty context path, which would make an invalid cookie
		// path, so "/" is used instead.
		cookie.setPath(StrKit.isBlank(path) ? "/" : path);
		cookie.setHttpOnly(httpOnly);
		response.addCookie(cookie);
	}

	public static void deleteCookie(HttpServletRequest request, HttpServletResponse response, String name, boolean httpOnly) {
		// Max-age 0 tells the browser to drop the cookie. The path is computed as in setCookie, so
		// it overwrites the same cookie.
		setCookie(request, response, name, "", 0, httpOnly);
	}

	/**
	 * 真实来源IP：X-Forwarded-For的第一个地址，否则为remoteAddr
	 */
	public static String getRealIp(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		if (StrKit.notBlank(ip)) {
			return ip.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}
}
