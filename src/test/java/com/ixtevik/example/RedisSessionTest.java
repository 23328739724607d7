/*
 * Runs the example app with Redis as the session cache. It checks that session keys get a TTL that
 * depends on rememberMe and that the key is deleted on logout. A Redis server must be reachable at
 * the configured address.
 */
package com.ixtevik.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtevik.constans.MarioCons;
import com.jfinal.kit.PropKit;
import com.jfinal.plugin.redis.Redis;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 通过运行中的示例应用测试Redis中的session，需要127.0.0.1:6379上的redis-server
 */
public class RedisSessionTest extends ExampleClient {

	@BeforeClass
	public static void start() throws Exception {
		// The property must be set before startApp, because ExampleConfig decides on Redis or
		// EhCache from it while it starts.
		PropKit.use(MarioCons.DEVAULT_CONFIG).getProperties().setProperty(MarioCons.CACHE_TYPE, MarioCons.CACHE_TYPE_REDIS);
		startApp();
	}

	@Test
	public void sessionExpires() throws Exception {
		login("tom", false);
		// Builds the key the same way CacheUtil.redisKey does, cacheName:key, from the session
		// cookie value.
		String key = MarioCons.DEFAULT_SESSION_CACHE_NAME + ":" + cookie(MarioCons.DEFAULT_SESSION_COOKIE_NAME);
		long ttl = Redis.use().ttl(key);
		assertTrue("ttl " + ttl, ttl > 0 && ttl <= 1800);
		assertEquals("hello tom", get("/user").body());
		get("/logout");
		assertFalse(Redis.use().exists(key));

		login("admin", true);
		ttl = Redis.use().ttl(MarioCons.DEFAULT_SESSION_CACHE_NAME + ":" + cookie(MarioCons.DEFAULT_SESSION_COOKIE_NAME));
		// A lower bound of 604000 allows up to 800 seconds to pass between login and the TTL
		// check.
		assertTrue("ttl " + ttl, ttl > 604000 && ttl <= 604800);
	}
}
