/*
 * Groups four runtime access-level annotations that AuthorInterceptor reads from action methods
 * and controller classes. AuthorPerm requires one permission id, AuthorPerms requires every listed
 * id, AuthorUser requires only a login, and AuthorGuest allows anonymous access. @Inherited lets
 * class-level use reach subclasses.
 */
package com.ixtevik.api.plugin.author;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Authorization {

	@Inherited
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ElementType.TYPE, ElementType.METHOD})
	public @interface AuthorPerm {
		String value();
	}

	@Inherited
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ElementType.TYPE, ElementType.METHOD})
	public @interface AuthorPerms {
		String[] value();
	}

	@Inherited
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ElementType.TYPE, ElementType.METHOD})
	public @interface AuthorUser {
	}

	@Inherited
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ElementType.TYPE, ElementType.METHOD})
	public @interface AuthorGuest {
	}
}
