/*
 * Base class for the integration tests. It starts the example app in this JVM on a free port, then
 * sends requests through a cookie-keeping HttpClient the way a browser would. Because the server
 * runs in the same process, captcha values can be read straight from its cache. Subclasses must
 * call startApp first, since every request is built from base.
 */
package com.ixtevik.example;

import com.ixtevik.constans.MarioCons;
import com.jfinal.captcha.CaptchaManager;
import com.jfinal.server.undertow.UndertowServer;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * 测试辅助：进程内启动示例应用，像浏览器一样访问它
 */
public abstract class ExampleClient {

	protected static String base;

	/**
	 * One store per test instance. The session and captcha cookies set by the server are sent back
	 * automatically on later requests.
	 */
	protected CookieManager cookies = new CookieManager();
	protected HttpClient client = HttpClient.newBuilder().cookieHandler(cookies).build();

	protected static void startApp() throws Exception {
		int port;
		// Binding port 0 lets the OS pick a free port. The socket is closed before the server
		// binds to that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		UndertowServer.create(ExampleConfig.class).setPort(port).start();
		base = "http://localhost:" + port;
	}

	protected HttpResponse<String> get(String path) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofString());
	}

	protected HttpResponse<String> post(String form, boolean ajax) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + "/login"))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form));
		if (ajax) {
			request.header("X-Requested-With", "XMLHttpRequest");
		}
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	/** 取验证码图片，并从验证码缓存中读出它的值 */
	protected String captcha() throws Exception {
		get("/captcha");
		// Reading the captcha cache only works because the app runs in the same JVM. The
		// "_jfinal_captcha" cookie set by the previous request is the cache key.
		return CaptchaManager.me().getCaptchaCache().get(cookie("_jfinal_captcha")).getValue();
	}

	protected HttpResponse<String> login(String username, boolean rememberMe) throws Exception {
		// The form body is not URL-encoded, so usernames must contain only safe characters. A
		// fresh captcha is fetched for each login.
		return post("username=" + username + "&password=" + MarioCons.DEFAULT_PASSWORD
				+ (rememberMe ? "&rememberMe=1" : "") + "&captcha=" + captcha(), false);
	}

	protected String cookie(String name) {
		for (HttpCookie cookie : cookies.getCookieStore().getCookies()) {
			if (cookie.getName().equals(name)) {
				return cookie.getValue();
			}
		}
		return null;
	}

	/**
	 * Puts a chosen session id back into the store for base, for example to replay a session that
	 * was logged out.
	 */
	protected void setSessionCookie(String value) {
		HttpCookie cookie = new HttpCookie(MarioCons.DEFAULT_SESSION_COOKIE_NAME, value);
		cookie.setPath("/");
		cookie.setVersion(0);
		cookies.getCookieStore().add(URI.create(base), cookie);
	}
}
