/*
 * Supplies the app-wide singletons: the App itself as both Application and Context, a Gson set up
 * for date types, the job queue, the event bus, and the HTTP stack. In that stack, the REST
 * interceptor feeds OkHttp, and OkHttp plus Gson feed Retrofit. RestModule's bindings come in
 * through includes and depend on the Retrofit built here.
 */
package com.bralelin.upp.di;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.bralelin.upp.app.App;
import com.bralelin.upp.bo.AuthBo;
import com.bralelin.upp.job.JobDependencyInjector;
import com.bralelin.upp.job.JobLogger;
import com.bralelin.upp.json.GenericDateAdapter;
import com.bralelin.upp.json.LocalDateAdapter;
import com.bralelin.upp.json.LocalDateTimeAdapter;
import com.bralelin.upp.rest.interceptor.RestInterceptor;
import com.bralelin.upp.security.SecurityContext;

import dagger.Module;
import dagger.Provides;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(
		includes = RestModule.class
)
public class AppModule {
	/**
	 * Set once when the module is constructed with the running App; every Context this module
	 * hands out derives from it.
	 */
	private final App app;

	public AppModule(final App app) {
		this.app = app;
	}

	@Provides
	@Singleton
	public App app(){
		return app;
	}

	@Provides
	@Singleton
	public Application application(final App app) {
		return app;
	}

	@Provides
	@Singleton
	public Context applicationContext() {
		return app.getApplicationContext();
	}

	@Provides
	@Singleton
	public Gson gson() {
		// The same Gson goes to Retrofit's converter and to the interceptor, so these adapters
		// govern Date, LocalDate and LocalDateTime fields in both request and response bodies.
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, new GenericDateAdapter())
				.registerTypeAdapter(LocalDate.class, new LocalDateAdapter())
				.registerTypeAdapter(LocalDateTime.class, new LocalDateTimeAdapter())
				.create();
	}

	@Provides
	@Singleton
	public JobManager jobManager() {
		// applicationContext() is called directly instead of being taken as a parameter, so the
		// job queue always gets the application context rather than an activity's.
		Configuration config = new Configuration
				.Builder(applicationContext())
				.customLogger(new JobLogger())
				.injector(new JobDependencyInjector())
				.build();

		return new JobManager(applicationContext(), config);
	}

	/*
	Event bus
	 */
	@Provides
	@Singleton
	public EventBus eventBus() {
		// With all three flags off, an exception in a subscriber is neither logged nor rethrown,
		// and a post that no subscriber receives passes without a message.
		return EventBus.builder()
				.logNoSubscriberMessages(false)
				.logSubscriberExceptions(false)
				.throwSubscriberException(false)
				.build();
	}

	@Provides
	@Singleton
	public RestInterceptor restInterceptor(AuthBo authBo, Gson gson, SecurityContext securityContext, Context context) {
		return new RestInterceptor(authBo, gson, securityContext, context);
	}

	@Provides
	@Singleton
	public OkHttpClient okHttpClient(RestInterceptor restInterceptor) {
		// Connect, read and write each time out after 30 seconds, and the interceptor sees every
		// request before it is sent.
		return new OkHttpClient.Builder()
				.addInterceptor(restInterceptor)
				.connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.build();
	}

	@Provides
	@Singleton
	public Retrofit retrofit(Gson gson, OkHttpClient okHttpClient) {
		// The RxJava call adapter lets REST interface methods return Observables, and the client
		// carries the interceptor and timeouts set up above.
		return new Retrofit
				.Builder()
				.baseUrl("http://cloud.service.example:8080")
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.client(okHttpClient)
				.build();
	}

}
