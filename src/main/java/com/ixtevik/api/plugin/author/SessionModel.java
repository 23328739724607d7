/*
 * Per-login session data that SessionManager caches and AuthorInterceptor reads: session id,
 * token, authentication result code and message, user info, and role and permission lists of
 * ActiveRecord models. Permission checks compare a required id with the string column named by
 * permKey in each permission model. The values are plain Java fields, not Model attributes.
 */
package com.ixtevik.api.plugin.author;

import com.jfinal.plugin.activerecord.Model;
import com.ixtevik.api.utils.StrKit;

import java.util.List;

/**
 * session数据模型
 */
public class SessionModel extends Model<SessionModel> {

	private static final long serialVersionUID = -8501972697500082360L;

	private String sessionId;
	private String token;
	private String authorCode;
	private String authorMsg;
	private Model<?> userInfo;
	private List<? extends Model<?>> roleList;
	private String roleKey;
	private List<? extends Model<?>> permList;
	private String permKey;

	/**
	 * Scans permList in order and returns true at the first model whose permKey column equals
	 * authorId. For example, with permKey "code" and permissions coded "a" and "b", checkPerm("b")
	 * is true. A null list gives false.
	 */
	public boolean checkPerm(String authorId) {
		if (this.permList != null) {
			for (Model<?> model : this.permList) {
				if (StrKit.equals(authorId, model.getStr(this.permKey))) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Every id must be held, and the loop stops at the first miss: ["a", "c"] against permissions
	 * "a" and "b" gives false. A null or empty array also gives false, since result starts false.
	 */
	public boolean checkPerms(String[] authorIds) {
		boolean result = false;
		if (authorIds != null) {
			for (String authorId : authorIds) {
				result = this.checkPerm(authorId);
				if (!result) {
					break;
				}
			}
		}
		return result;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAuthorCode() {
		return authorCode;
	}

	public void setAuthorCode(String authorCode) {
		this.authorCode = authorCode;
	}

	public String getAuthorMsg() {
		return authorMsg;
	}

	public void setAuthorMsg(String authorMsg) {
		this.authorMsg = authorMsg;
	}

	public Model<?> getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(Model<?> userInfo) {
		this.userInfo = userInfo;
	}

	public List<? extends Model<?>> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<? extends Model<?>> roleList) {
		this.roleList = roleList;
	}

	public List<? extends Model<?>> getPermList() {
		return permList;
	}

	public void setPermList(List<? extends Model<?>> permList) {
		this.permList = permList;
	}

	public String getRoleKey() {
		return roleKey;
	}

	public void setRoleKey(String roleKey) {
		this.roleKey = roleKey;
	}

	public String getPermKey() {
		return permKey;
	}

	public void setPermKey(String permKey) {
		this.permKey = permKey;
	}
}
