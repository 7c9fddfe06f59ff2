/*
 * Turns the shared Retrofit into implementations of the UserRxRest and PostRest interfaces, each
 * created once per component through the Singleton scope.
 */
package com.bralelin.upp.di;

import com.bralelin.upp.rest.PostRest;
import com.bralelin.upp.rest.UserRxRest;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class RestModule {

	@Provides
	@Singleton
	public UserRxRest userRxRest(final Retrofit retrofit){
		return retrofit.create(UserRxRest.class);
	}

	@Provides
	@Singleton
	public PostRest postRest(final Retrofit retrofit){
		return retrofit.create(PostRest.class);
	}

}
