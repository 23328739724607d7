/*
 * Sends cache reads, writes and removals to Redis or EhCache, checking the mario cache type
 * property again on every call. Redis has no named caches, so Redis entries are stored under a
 * combined cacheName:key string. EhCache receives the cache name and key separately.
 */
package com.ixtevik.api.utils;

import com.ixtevik.constans.MarioCons;
import com.jfinal.kit.PropKit;
import com.jfinal.plugin.ehcache.CacheKit;
import com.jfinal.plugin.redis.Redis;

/**
 * 缓存工具，按配置项mario.cache.type使用EhCache或Redis
 */
public class CacheUtil {

	public static boolean isRedis() {
		return MarioCons.CACHE_TYPE_REDIS.equals(PropKit.get(MarioCons.CACHE_TYPE));
	}

	public static <T> T get(String cacheName, String key) {
		if (isRedis()) {
			return Redis.use().get(redisKey(cacheName, key));
		}
		return CacheKit.get(cacheName, key);
	}

	public static void put(String cacheName, String key, Object value) {
		if (isRedis()) {
			Redis.use().set(redisKey(cacheName, key), value);
		} else {
			CacheKit.put(cacheName, key, value);
		}
	}

	public static void remove(String cacheName, String key) {
		if (isRedis()) {
			Redis.use().del(redisKey(cacheName, key));
		} else {
			CacheKit.remove(cacheName, key);
		}
	}

	/**
	 * redis中保存并设置过期时间，单位为秒
	 */
	public static void setRedisSetex(String cacheName, String key, Object value, int seconds) {
		// Goes to Redis even when isRedis() is false, so call it only when Redis is configured.
		Redis.use().setex(redisKey(cacheName, key), seconds, value);
	}

	/**
	 * redis中按缓存名称区分key
	 */
	private static String redisKey(String cacheName, String key) {
		// Example: cache "session" with key "abc" becomes the Redis key "session:abc".
		return cacheName + ":" + key;
	}
}
