/*
 * Authentication callback: SessionManager.doLogin turns a login request into a SessionModel
 * through it.
 */
package com.ixtevik.api.plugin.author;

import com.jfinal.core.Controller;

public interface IAuthor {

	SessionModel doAuthor(Controller controller);

}
