/*
 * Test authenticator backed by a fixed map from username to permission codes. doAuthor reads the
 * login form. On success it builds a SessionModel with a random session id, a user row holding the
 * name, and one row per permission, keyed by "code". Unknown users and wrong passwords produce the
 * same failure message.
 */
package com.ixtevik.example;

import com.ixtevik.api.plugin.author.IAuthor;
import com.ixtevik.api.plugin.author.SessionModel;
import com.ixtevik.constans.MarioCons;
import com.jfinal.core.Controller;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 示例认证：内存中的两个用户及其权限，密码均为MarioCons.DEFAULT_PASSWORD
 */
public class ExampleAuthor implements IAuthor {

	private static final Map<String, String[]> USERS = Map.of(
			"admin", new String[] {"report", "admin"},
			"tom", new String[] {"report"});

	public static class Row extends Model<Row> {
		private static final long serialVersionUID = 1L;
	}

	public SessionModel doAuthor(Controller controller) {
		// The "" default keeps the key non-null, because get(null) on a Map.of map throws
		// NullPointerException.
		String[] perms = USERS.get(controller.getPara("username", ""));
		SessionModel session = new SessionModel();
		// A missing password parameter is null, and equals returns false for null, so it fails
		// like a wrong password.
		if (perms == null || !MarioCons.DEFAULT_PASSWORD.equals(controller.getPara("password"))) {
			session.setAuthorCode("fail");
			session.setAuthorMsg("用户名或密码错误");
			return session;
		}
		List<Row> permList = new ArrayList<>();
		for (String perm : perms) {
			permList.add(new Row().put("code", perm));
		}
		// A new UUID each time, so each login gets its own session id and cache entry.
		session.setSessionId(StrKit.getRandomUUID());
		session.setAuthorCode("success");
		session.setUserInfo(new Row().put("name", controller.getPara("username")));
		session.setPermList(permList);
		session.setPermKey("code");
		return session;
	}
}
