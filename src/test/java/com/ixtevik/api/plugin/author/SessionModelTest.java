/*
 * Checks SessionModel permission rules, using SessionModel instances themselves as permission rows
 * keyed by "code". checkPerm needs one matching code, while checkPerms needs every listed code to
 * be present.
 */
package com.ixtevik.api.plugin.author;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SessionModelTest {

	@Test
	public void permRules() {
		SessionModel session = new SessionModel();
		session.setPermList(Arrays.asList(new SessionModel().put("code", "report"), new SessionModel().put("code", "admin")));
		session.setPermKey("code");
		assertTrue(session.checkPerm("admin"));
		assertTrue(session.checkPerms(new String[] {"report", "admin"}));
		assertFalse(session.checkPerms(new String[] {"report", "delete"}));
		// A null permission array counts as not permitted.
		assertFalse(session.checkPerms(null));
	}
}
