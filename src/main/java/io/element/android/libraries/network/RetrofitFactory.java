/*
 * Builds Retrofit clients for a base URL and, through MetroFactory, builds many unrelated objects
 * chosen by a numeric id. RetrofitFactory holds two providers and resolves both on each create
 * call: one yields a DefaultJsonProvider, which in turn yields the Json, and the other yields the
 * HTTP call factory. MetroFactory stores an id and two providers, and invoke switches on the id to
 * decide what to build and which provider feeds which constructor argument. Id 17 builds an
 * OkHttpClient and id 0 builds a RetrofitFactory from the same two providers.
 */
package io.element.android.libraries.network;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import io.element.android.features.announcement.impl.AnnouncementPresenter;
import io.element.android.features.announcement.impl.AnnouncementStore;
import io.element.android.features.announcement.impl.DefaultAnnouncementService;
import io.element.android.features.migration.impl.MigrationPresenter;
import io.element.android.libraries.androidutils.json.DefaultJsonProvider;
import io.element.android.libraries.dateformatter.impl.DateFormatters;
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterDay;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.impl.paths.SessionPathsFactory;
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder;
import io.element.android.libraries.matrixmedia.impl.ImageLoaderFactory;
import io.element.android.libraries.musicplayer.impl.MusicAutoDownloadPolicy;
import io.element.android.libraries.musicplayer.impl.SharedPreferencesMusicAutoDownloadStore;
import io.element.android.libraries.push.impl.troubleshoot.PushProvidersTest;
import io.element.android.libraries.pushproviders.firebase.DefaultRotateFirebaseSession;
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver;
import io.element.android.libraries.usersearch.impl.MatrixUserRepository;
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider;

import java.io.File;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.Json;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

public final class RetrofitFactory {
    /**
     * This provider is resolved on every create call rather than at construction, so each Retrofit
     * gets whatever call factory the provider returns at that moment.
     */
    public final Provider callFactory;
    /**
     * This returns a DefaultJsonProvider, not a Json. The create method casts it and invokes it a
     * second time to obtain the Json.
     */
    public final Function0 json;

    public RetrofitFactory(Provider callFactory, Function0 json) {
        this.callFactory = callFactory;
        this.json = json;
    }

    /**
     * Normalises and checks the base URL, then assembles a Retrofit that sends calls through the
     * provided call factory and decodes JSON with the provided Json. HttpUrl.get throws
     * IllegalArgumentException for a string that is not a valid http or https URL.
     */
    public final Retrofit create(String baseUrl) {
        // Retrofit requires the base URL to end with a slash
        if (baseUrl.length() != 0 && !baseUrl.endsWith("/")) {
            // For example, a base ending in /api becomes /api/, so relative endpoint paths resolve
            // under api instead of replacing it.
            baseUrl = baseUrl.concat("/");
        }
        HttpUrl url = HttpUrl.get(baseUrl);
        java.util.List<String> pathSegments = url.pathSegments();
        // A URL that ends in a slash has an empty last path segment: /api/ gives the segments api
        // and an empty one, so it passes. A base that carries a query, such as ...api?x=1, gets
        // its slash after the query instead; its last segment stays api, and this check throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + url);
        }
        Json json = ((DefaultJsonProvider) this.json.invoke()).invoke();
        MediaType mediaType = MediaType.get("application/json");
        Call.Factory callFactory = (Call.Factory) this.callFactory.invoke();
        // Retrofit asks converter factories in list order: its built-ins come first and handle raw
        // body types before JSON can claim them, then this JSON factory, then the platform
        // defaults. The Retrofit keeps unmodifiable copies of its factory lists.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .callFactory(callFactory)
                .addConverterFactory(KotlinSerializationConverterFactory.create(json, mediaType))
                .build();
        return retrofit;
    }

    public static final class MetroFactory implements Factory<Object> {
        public final int $r8$classId;
        public final Provider json;
        public final Provider callFactory;

        /**
         * Takes the json slot first and the callFactory slot second, which is the reverse of the
         * other constructor's order. Swapping the two arguments would swap every constructor
         * argument built in invoke.
         */
        public MetroFactory(Provider provider, Provider factory, int i) {
            this.$r8$classId = i;
            this.json = provider;
            this.callFactory = factory;
        }

        /**
         * Each call constructs a new object, or throws, from the two stored providers. Here the
         * fields are only slots: each case uses them for its own two dependencies, whatever their
         * names say.
         */
        public final Object invoke() {
            int i = this.$r8$classId;
            Function0 json = this.json;
            Provider callFactory = this.callFactory;
            switch (i) {
                case 0:
                    // Passes the providers themselves rather than their values, so the
                    // RetrofitFactory resolves them lazily inside create.
                    return new RetrofitFactory(callFactory, json);
                case 1:
                    return new DefaultAnnouncementService((AnnouncementStore) callFactory.invoke(), (AnnouncementPresenter) json.invoke());
                // The products of these ids are R8-merged holders (SignedOutPresenter, LeaveSpacePresenter)
                // or library stand-ins whose app class the graph doesn't name; they are not built here.
                case 2:
                case 3:
                case 4:
                case 5:
                case 8:
                case 9:
                case 11:
                case 12:
                case 18:
                    throw new IllegalStateException("RetrofitFactory.MetroFactory: no product for id " + i);
                case 7:
                    return new io.element.android.features.preferences.impl.advanced.ChatAppearancePresenter((io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore) callFactory.invoke(), (kotlinx.coroutines.CoroutineScope) json.invoke());
                case 6:
                    return new MigrationPresenter(callFactory.invoke(), (Set) json.invoke());
                case 10:
                    return new DefaultDateFormatterDay(callFactory.invoke(), (DateFormatters) json.invoke());
                case 13:
                    return new SessionPathsFactory((File) callFactory.invoke(), (File) json.invoke());
                case 14:
                    return new DefaultImageLoaderHolder((ImageLoaderFactory) callFactory.invoke(), (DefaultSessionObserver) json.invoke());
                case 15:
                    return new io.element.android.libraries.musicplayer.impl.DefaultMusicPlayerFactory((android.content.Context) callFactory.invoke(), (io.element.android.libraries.musicplayer.impl.MusicDataSourceResolver) json.invoke());
                case 16:
                    // The argument order is reversed here: the json slot supplies the store and
                    // the callFactory slot supplies the second argument.
                    return new MusicAutoDownloadPolicy((SharedPreferencesMusicAutoDownloadStore) json.invoke(), callFactory.invoke());
                case 17:
                    Interceptor userAgentInterceptor = (Interceptor) callFactory.invoke();
                    Interceptor dynamicHttpLoggingInterceptor = (Interceptor) json.invoke();
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // The builder converts to milliseconds and rejects negative or oversized values;
                    // 60 s becomes 60000 ms. Writes and reads allow 60 s, connecting 30 s.
                    builder.writeTimeout(60L, TimeUnit.SECONDS);
                    builder.connectTimeout(30L, TimeUnit.SECONDS);
                    builder.readTimeout(60L, TimeUnit.SECONDS);
                    // OkHttp runs application interceptors in the order they were added. The
                    // interceptor from callFactory therefore acts on each request first, and the
                    // one from json sees the request as the first left it.
                    builder.addInterceptor(userAgentInterceptor);
                    builder.addInterceptor(dynamicHttpLoggingInterceptor);
                    return builder.build();
                case 19:
                    return new PushProvidersTest((Set) callFactory.invoke(), (AndroidStringProvider) json.invoke());
                case 20:
                    return new DefaultRotateFirebaseSession(callFactory.invoke(), json.invoke());
                default:
                    // This branch catches id 21 and every other unlisted value, including
                    // negatives, so an unexpected id yields a MatrixUserRepository rather than an
                    // error.
                    return new MatrixUserRepository((MatrixClient) callFactory.invoke(), json.invoke());
            }
        }

        /**
         * Takes the callFactory slot first, typed here as a Factory, and the json slot second.
         */
        public MetroFactory(Factory factory, Provider provider, int i) {
            this.$r8$classId = i;
            this.callFactory = factory;
            this.json = provider;
        }
    }
}
