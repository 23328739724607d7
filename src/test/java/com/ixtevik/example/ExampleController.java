/*
 * Example pages. The class-level @AuthorUser requires a logged-in user, while @AuthorGuest methods
 * stay open to anonymous visitors, and the permission annotations check codes from the session.
 */
package com.ixtevik.example;

import com.ixtevik.api.plugin.author.Authorization.AuthorGuest;
import com.ixtevik.api.plugin.author.Authorization.AuthorPerm;
import com.ixtevik.api.plugin.author.Authorization.AuthorPerms;
import com.ixtevik.api.plugin.author.Authorization.AuthorUser;
import com.ixtevik.constans.MarioCons;
import com.jfinal.core.Controller;
import com.jfinal.plugin.activerecord.Model;

/**
 * 示例页面，默认需要登录
 */
@AuthorUser
public class ExampleController extends Controller {

	/**
	 * Open to anonymous visitors; the tests expect a 200 here without logging in.
	 */
	@AuthorGuest
	public void index() {
		renderText("welcome");
	}

	@AuthorGuest
	public void login() {
		render("/login");
	}

	@AuthorGuest
	public void captcha() {
		renderCaptcha();
	}

	public void user() {
		// The tests expect this attribute to be the user row built in ExampleAuthor, which has a
		// "name" column.
		Model<?> user = getAttr(MarioCons.CURRENT_USER_INFO);
		renderText("hello " + user.getStr("name"));
	}

	@AuthorPerm("report")
	public void perm() {
		renderText("report");
	}

	/**
	 * Every listed code is required, so tom, who has only "report", gets 403.
	 */
	@AuthorPerms({"report", "admin"})
	public void perms() {
		renderText("admin");
	}
}
