/*
 * Configures the example app. It loads the config file, starts Redis or EhCache to match the cache
 * type, registers a SessionManager that uses ExampleAuthor and the configured login, success and
 * logout URLs, and puts AuthorInterceptor on every action. One controller serves all routes under
 * "/", with templates taken from the classpath.
 */
package com.ixtevik.example;

import com.ixtevik.api.plugin.author.AuthorInterceptor;
import com.ixtevik.api.plugin.author.SessionManager;
import com.ixtevik.api.utils.CacheUtil;
import com.ixtevik.constans.MarioCons;
import com.jfinal.config.Constants;
import com.jfinal.config.Handlers;
import com.jfinal.config.Interceptors;
import com.jfinal.config.JFinalConfig;
import com.jfinal.config.Plugins;
import com.jfinal.config.Routes;
import com.jfinal.kit.PropKit;
import com.jfinal.plugin.ehcache.EhCachePlugin;
import com.jfinal.plugin.redis.RedisPlugin;
import com.jfinal.plugin.redis.serializer.FurySerializer;
import com.jfinal.server.undertow.UndertowServer;
import com.jfinal.template.Engine;

/**
 * 示例应用：加载SessionManager插件和AuthorInterceptor
 */
public class ExampleConfig extends JFinalConfig {

	public static void main(String[] args) {
		// Manual start on a fixed port; the tests use ExampleClient.startApp, which picks a free
		// port instead.
		UndertowServer.create(ExampleConfig.class).setPort(8080).start();
	}

	public void configConstant(Constants me) {
		// PropKit.use returns the Prop already loaded for the same file, so a property changed
		// before startup, as in RedisSessionTest, is still in effect here.
		PropKit.use(MarioCons.DEVAULT_CONFIG);
		// 先启动插件，AuthorInterceptor创建时需要已注册的SessionManager
		me.setConfigPluginOrder(1);
	}

	public void configPlugin(Plugins me) {
		if (CacheUtil.isRedis()) {
			// CacheUtil calls Redis.use() with no name, which resolves to this plugin when it is
			// the only Redis cache. FurySerializer handles the stored session values.
			RedisPlugin redis = new RedisPlugin("mario", PropKit.get(MarioCons.REDIS_IP), PropKit.getInt(MarioCons.REDIS_PORT));
			redis.setSerializer(FurySerializer.me);
			me.add(redis);
		} else {
			me.add(new EhCachePlugin());
		}
		// The one plugin registered for session handling, which AuthorInterceptor relies on at
		// creation time.
		SessionManager sessionManager = new SessionManager(new ExampleAuthor(), true, true);
		sessionManager.setLoginURL(PropKit.get(MarioCons.AUTHOR_LOGIN_URL));
		sessionManager.setSuccessURL(PropKit.get(MarioCons.AUTHOR_SUCCESS_URL));
		sessionManager.setLogoutURL(PropKit.get(MarioCons.AUTHOR_LOGOUT_URL));
		me.add(sessionManager);
	}

	public void configInterceptor(Interceptors me) {
		me.addGlobalActionInterceptor(new AuthorInterceptor());
	}

	public void configRoute(Routes me) {
		me.add("/", ExampleController.class);
	}

	public void configEngine(Engine me) {
		// Templates are loaded from the classpath under /view, so render("/login") resolves there.
		me.setToClassPathSourceFactory();
		me.setBaseTemplatePath("/view");
	}

	public void configHandler(Handlers me) {
	}
}
