package com.bralelin.upp.app;

import android.app.Application;
import android.content.Context;

import com.bralelin.upp.BuildConfig;
import com.bralelin.upp.di.AppComponent;
import com.bralelin.upp.di.AppModule;
import com.bralelin.upp.di.DaggerAppComponent;

import timber.log.Timber;

/**
 * Application class named by the manifest. It owns the single Dagger component and a static
 * reference to the application context for the helpers that have no Context of their own.
 */
public class App extends Application {

    private static AppComponent appComponent;
    private static Context context;
    /**
     * The instance the component was built for. A process has one Application, but a host that
     * creates a new one in the same VM (a test run) gets a component of its own.
     */
    private static App owner;

    @Override
    public void onCreate() {
        super.onCreate();

        // The content provider may have built the component already, before this onCreate.
        initializeInjector();

        if (BuildConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        } else {
            Timber.plant(appComponent.crashReportingTree());
        }
    }

    /**
     * Builds the component once. KoniggContentProvider calls this before Application.onCreate
     * runs, so the static context is set here too; a second call does nothing.
     */
    public synchronized void initializeInjector() {
        if (appComponent == null || owner != this) {
            owner = this;
            context = getApplicationContext();
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(this))
                    .build();
        }
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getContext() {
        return context;
    }
}
