/*
 * Runs against a live example app and asserts access control, login and logout as seen in status
 * codes, redirects and Set-Cookie headers. JUnit creates a new instance for each test, so each
 * test starts with an empty cookie store.
 */
package com.ixtevik.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtevik.constans.MarioCons;

import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 通过运行中的示例应用测试访问控制、登录和登出
 */
public class ExampleAppTest extends ExampleClient {

	@BeforeClass
	public static void start() throws Exception {
		startApp();
	}

	@Test
	public void access() throws Exception {
		assertEquals(200, get("/").statusCode());
		HttpResponse<String> res = get("/user");
		// The HttpClient does not follow redirects by default, so the 302 from the interceptor
		// stays visible.
		assertEquals(302, res.statusCode());
		assertEquals(base + "/login", res.headers().firstValue("Location").get());
		String setCookie = String.join(";", res.headers().allValues("Set-Cookie"));
		// An anonymous request to a protected page also clears the session cookie, signalled by
		// Max-Age=0.
		assertTrue(setCookie, setCookie.contains(MarioCons.DEFAULT_SESSION_COOKIE_NAME + "=") && setCookie.contains("Max-Age=0"));

		login("tom", false);
		assertEquals("hello tom", get("/user").body());
		assertEquals(200, get("/perm").statusCode());
		// tom has only "report", and /perms needs both "report" and "admin", so the result is 403.
		assertEquals(403, get("/perms").statusCode());
	}

	@Test
	public void login() throws Exception {
		// No captcha parameter is sent, so the captcha check fails before the credentials are
		// looked at.
		assertTrue(post("username=tom&password=123456", false).body().contains("fail 验证码错误"));
		assertTrue(post("username=tom&password=bad&captcha=" + captcha(), false).body().contains("用户名或密码错误"));

		get("/perm");
		HttpResponse<String> res = login("tom", true);
		assertEquals(302, res.statusCode());
		assertEquals(base + "/perm", res.headers().firstValue("Location").get());
		String setCookie = String.join(";", res.headers().allValues("Set-Cookie"));
		// With rememberMe the session cookie is expected to live 604800 seconds.
		assertTrue(setCookie, setCookie.contains(MarioCons.DEFAULT_SESSION_COOKIE_NAME + "=") && setCookie.contains("Max-Age=604800"));

		String json = post("username=admin&password=123456&captcha=" + captcha(), true).body();
		// Ajax logins get JSON instead of a redirect, with the target URL in result_msg.
		assertTrue(json, json.contains("\"result_code\":\"success\"") && json.contains("\"result_msg\":\"/\""));
	}

	@Test
	public void logout() throws Exception {
		login("admin", false);
		String sessionId = cookie(MarioCons.DEFAULT_SESSION_COOKIE_NAME);
		HttpResponse<String> res = get("/logout");
		assertEquals(base + "/", res.headers().firstValue("Location").get());
		// Logout must expire the cookie so the client's store drops it.
		assertNull(cookie(MarioCons.DEFAULT_SESSION_COOKIE_NAME));

		setSessionCookie(sessionId);
		// Replaying the old session id is still rejected, which shows logout also removes the
		// session on the server.
		assertEquals(302, get("/user").statusCode());
	}
}
