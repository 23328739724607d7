/*
 * Holds an authentication result: an integer code plus either one id or an array of ids. It has
 * only plain getters and setters, with no checks.
 */
package com.ixtevik.api.plugin.author;

/**
 * 认证数据模型
 */
public class AuthorModel {

	private int authorCode;
	private String authorId;
	private String[] authorIds;

	public int getAuthorCode() {
		return authorCode;
	}

	public void setAuthorCode(int authorCode) {
		this.authorCode = authorCode;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String[] getAuthorIds() {
		return authorIds;
	}

	public void setAuthorIds(String[] authorIds) {
		this.authorIds = authorIds;
	}
}
