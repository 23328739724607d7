/*
 * Static holder for the one SessionManager. SessionManager.start sets it, and until then
 * getSessionManager throws a checked exception.
 */
package com.ixtevik.api.plugin.author;

public class AuthorKit {

	private static SessionManager sessionManager;

	public static SessionManager getSessionManager() throws Exception {
		if (sessionManager == null) {
			throw new Exception("SessionManager is not init!!!");
		}
		return sessionManager;
	}

	public static void setSessionManager(SessionManager sessionManager) {
		AuthorKit.sessionManager = sessionManager;
	}

	public static void doValidate() {

	}
}
