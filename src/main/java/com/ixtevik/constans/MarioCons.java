/*
 * Holds the shared constants used across the program as public static final fields: names of the
 * dev and production properties files, flag values (1 for set, 0 for not set) for use, top and
 * release states, session and cache key names, user level codes 200 and 401 to 403, and dotted
 * property names for database, cache type, Redis, FTP, nginx and system settings. The class has no
 * methods and no state beyond these fixed values.
 */
package com.ixtevik.constans;

/**
 * 常量类
 * 
 */
public class MarioCons {
	
	/**
	 * Names of the two properties files, one for development and one for production; nothing in
	 * this class chooses between them, and DEV_MODEL_KEY only holds the name of a setting, not a
	 * mode.
	 */
	public static final String DEVAULT_CONFIG="dev_config.properties";
	/**
	 * Ends in .properties like DEVAULT_CONFIG, so both names can be passed to the same loader,
	 * with only the file name differing.
	 */
	public static final String PRODUCTION_CONFIG="pro_config.properties";
	
	/** 默认编码 */
	public static final String DEVAULT_ENCODING = "UTF-8";
	/** 逗号分割符 */
	public static final String COMMA = ",";
	/** 使用中 */
	public static final int IN_USE = 1;
	/** 没使用 */
	public static final int NOT_USE = 0;
	/** 置顶 */
	public static final int IN_TOP = 1;
	/** 未置顶 */
	public static final int NOT_TOP = 0;
	/** 已发布 */
	public static final int IS_RELEASED = 1;
	/** 未发布*/
	public static final int NOT_RELEASE = 0;
	

	/** session用户ID */
	public static final String AUTHOR_ID = "mario_author_id";
	/** session用户编号 */
	public static final String AUTHOR_CODE = "mario_author_code";
	/** 授权后功能链接 */
	public final static String AFTER_AUTHOR_URL = "after_author_url";
	/** 登陆URL */
	public final static String AUTHOR_LOGIN_URL = "author.login.url";
	/** 登陆成功URL */
	public final static String AUTHOR_SUCCESS_URL = "author.success.url";
	/** 登出 */
	public static final String AUTHOR_LOGOUT_URL = "author.logout.url";
	/** 用户等级：frontend用户 */
	public static final int AUTHOR_GUEST = 200;
	/** 用户等级：BS系统用户 */
	public static final int AUTHOR_USER = 401;
	/** 用户等级：BS系统管理员 */
	public static final int AUTHOR_PERM = 402;
	/** 用户等级：BS系统超级管理员 */
	public static final int AUTHOR_PERMS = 403;
	
	/**开发?生产*/
	public final static String DEV_MODEL_KEY = "mario.dev.model";
	/** 数据库配置 */
	public final static String DB_SERVER_NAME = "mario.db.server.name";
	/**
	 * These strings are the names of settings under the same "mario.db.server." prefix as
	 * DB_SERVER_NAME; they hold the keys to look up, not the server URL itself.
	 */
	public final static String DB_SERVER_URL = "mario.db.server.url";
	public final static String DB_SERVER_USER = "mario.db.server.user";
	/**
	 * Like the user key above, this is only the name of the password setting, not a password
	 * value.
	 */
	public final static String DB_SERVER_PASSWORD = "mario.db.server.password";
	
	/** 系统Cache 名称 */
	public static final String MARIO_SYSTEM_CAHCE_NAME ="mario_system_cahce_name";
	/** 默认session cache 名称 */
	public static final String DEFAULT_SESSION_CACHE_NAME = "mario_session_cache";
	/** 默认session cookie */
	public static final String DEFAULT_SESSION_COOKIE_NAME = "mario.default.cookie";
	/** sesson中的key名称 前缀 */
	public static final String SESSION_KEY_NAME  ="mario_sesson_key_";
	/** 当前用户信息 */
	public static final String CURRENT_USER_INFO = "current_user_info";
	
	/** 缓存类型配置项 */
	public static final String CACHE_TYPE = "mario.cache.type";
	/** 缓存类型：ehcache */
	public static final String CACHE_TYPE_ECACHE = "ehcache";
	/** 缓存类型：redis */
	public static final String CACHE_TYPE_REDIS = "redis";
	
	/**redis ip*/
	public static final String REDIS_IP = "redis.ip";
	/**redis time out*/
	public static final String REDIS_TIME_OUT = "redis.timeout";
	/**redis port*/
	public static final String REDIS_PORT = "redis.port";
	/**redis 密码*/
	public static final String REDIS_PASSWORD = "redis.password";
	
	//-------------------------------------系统配置--------------------------------------
	/** 系统名称 */
	public static final String MARIO_SYSTEM_TITLE = "mario.system.title"; 
	/** 版权 */
	public static final String MARIO_SYSTEM_COPYRIGHT = "mario.system.copyright";
	/** 默认密码 */
	public final static String DEFAULT_PASSWORD = "123456";
	/** ftp 地址 */
	public final static String MARIO_FTP_ADDRESS = "mario.ftp.address";
	/** ftp 端口 */
	public final static String MARIO_FTP_PORT = "mario.ftp.port";
	/** ftp 用户名 */
	public final static String MARIO_FTP_USERNAME = "mario.ftp.username";
	/** ftp 密码 */
	public final static String MARIO_FTP_PASSWD = "mario.ftp.passwd";
	/** nginx 地址 */
	public final static String MARIO_NGINX_ADDRESS = "mario.nginx.address";
	
}
