/*
 * Process-wide service registry keyed by class. The constructor only registers one factory per
 * service; getService builds a service on its first request and caches it when the factory reports
 * itself a singleton, which the default isSingleton does. Factories call getService for their own
 * dependencies, so building a Downloader first builds CleverCache, and a VungleApiClient first
 * builds Executors. Both getInstance and getService are synchronized, so the nested getService
 * calls re-enter the same lock on one thread.
 */
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.downloader.CleverCache;
import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.log.LogManager;
import com.vungle.warren.omsdk.OMInjector;
import com.vungle.warren.omsdk.OMTracker;
import com.vungle.warren.persistence.CacheManager;
import com.vungle.warren.persistence.Designer;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobCreator;
import com.vungle.warren.tasks.JobRunner;
import com.vungle.warren.tasks.ReconfigJob;
import com.vungle.warren.utility.AppSession;
import com.vungle.warren.utility.Executors;
import com.vungle.warren.utility.TimeoutProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds each SDK service on first use through its factory and keeps the singletons.
 */
public class ServiceLocator {
    static final VungleStaticApi vungleStaticApi = new VungleStaticApiImpl();
    static final ReconfigJob.ReconfigCall reconfigCall = new ReconfigCallImpl();
    private static ServiceLocator INSTANCE;
    final Context context;
    private final Map<Class<?>, ServiceFactory<?>> factories = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Inner and not static, so a factory can reach the locator's context and getService;
     * overriding isSingleton to return false gives a new object on every call.
     */
    abstract class ServiceFactory<T> {
        abstract T create();

        boolean isSingleton() {
            return true;
        }
    }

    private ServiceLocator(Context context) {
        // The application context is kept, so singletons never hold an activity such as AdActivity
        // that passes itself in.
        this.context = context.getApplicationContext();
        factories.put(AdLoader.class, new AdLoaderFactory(this));
        factories.put(OperationQueue.class, new AdQueueFactory(this));
        factories.put(AppSession.class, new AppSessionFactory(this));
        factories.put(CacheManager.class, new CacheManagerFactory(this));
        factories.put(CleverCache.class, new CleverCacheFactory(this));
        factories.put(Executors.class, new ExecutorsFactory(this));
        factories.put(JobCreator.class, new JobCreatorFactory(this));
        factories.put(JobRunner.class, new JobRunnerFactory(this));
        factories.put(NetworkGate.class, new NetworkGateFactory(this));
        factories.put(OMInjector.class, new OMInjectorFactory(this));
        factories.put(OMTracker.Factory.class, new OMTrackerFactoryProvider(this));
        factories.put(PresentationFactory.class, new PresentationFactoryProvider(this));
        factories.put(RuntimeValues.class, new RuntimeValuesFactory(this));
        factories.put(TimeoutProvider.class, new TimeoutProviderFactory(this));
        factories.put(VungleStaticApi.class, new VungleStaticApiFactory(this));
        // Repository and LogManager need only the context; the other factories below get their
        // dependencies through getService when first built.
        factories.put(Repository.class, new ServiceFactory<Repository>() {
            @Override
            Repository create() {
                return new Repository(ServiceLocator.this.context);
            }
        });
        factories.put(VungleApiClient.class, new ServiceFactory<VungleApiClient>() {
            @Override
            VungleApiClient create() {
                return new VungleApiClient(ServiceLocator.this.context, getService(Executors.class));
            }
        });
        factories.put(Downloader.class, new ServiceFactory<Downloader>() {
            @Override
            Downloader create() {
                return new Downloader(getService(CleverCache.class));
            }
        });
        factories.put(Designer.class, new ServiceFactory<Designer>() {
            @Override
            Designer create() {
                return new Designer(getService(CacheManager.class));
            }
        });
        factories.put(LogManager.class, new ServiceFactory<LogManager>() {
            @Override
            LogManager create() {
                return new LogManager(ServiceLocator.this.context);
            }
        });
    }

    /**
     * The context matters only on the first call; later calls return the existing locator whatever
     * context they pass.
     */
    public static synchronized ServiceLocator getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ServiceLocator(context);
        }
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service != null) {
            return (T) service;
        }
        ServiceFactory<?> factory = factories.get(serviceClass);
        // Only classes registered in the constructor resolve; any other class, such as an unlisted
        // interface, throws instead of returning null.
        if (factory == null) {
            throw new IllegalArgumentException("Unknown class " + serviceClass);
        }
        // create runs while the lock is held, so a nested getService inside a factory builds that
        // dependency first, on the same thread.
        service = factory.create();
        // Results from a non-singleton factory are never stored, so each request builds a fresh
        // one.
        if (factory.isSingleton()) {
            services.put(serviceClass, service);
        }
        return (T) service;
    }
}
