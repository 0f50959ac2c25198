package io.element.android.libraries.network;

import android.content.Context;

import androidx.biometric.BiometricManager$DefaultInjector;
import androidx.compose.ui.text.font.AndroidFontLoader;
import androidx.work.Data$Builder;

import coil3.ImageLoader$Builder;

import com.squareup.moshi.JsonReader$Options;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;
import dev.zacsweers.metro.internal.SetFactory;

import io.element.android.appnav.session.MatrixSessionCache$MetroFactory;
import io.element.android.features.announcement.impl.DefaultAnnouncementService;
import io.element.android.features.invite.impl.DefaultDeclineInvite;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom$MetroFactory;
import io.element.android.features.location.impl.DefaultLocationService$MetroFactory;
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint$MetroFactory;
import io.element.android.features.logout.impl.LogoutPresenter$MetroFactory;
import io.element.android.features.migration.impl.DefaultMigrationStore;
import io.element.android.features.migration.impl.MigrationPresenter;
import io.element.android.features.poll.impl.data.PollRepository;
import io.element.android.features.preferences.impl.advanced.ChatAppearancePresenter;
import io.element.android.features.reportroom.impl.DefaultReportRoom;
import io.element.android.features.share.impl.DefaultShareEntryPoint$MetroFactory;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.libraries.audio.impl.DefaultAudioFocus$MetroFactory;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.dateformatter.impl.DateFormatters;
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterDay;
import io.element.android.libraries.dateformatter.impl.LocalDateTimeProvider;
import io.element.android.libraries.emoji.api.recentemojis.GetRecentEmojis;
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter$Factory$Impl;
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock$MetroFactory;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.impl.RustMatrixClientFactory;
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService;
import io.element.android.libraries.matrix.impl.paths.SessionPathsFactory;
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder;
import io.element.android.libraries.mediaupload.impl.ImageCompressor$MetroFactory;
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayerFactory;
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy$MetroFactory;
import io.element.android.libraries.musicplayer.impl.MusicDataSourceResolver;
import io.element.android.libraries.musicplayer.impl.SharedPreferencesMusicAutoDownloadStore;
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor;
import io.element.android.libraries.network.interceptors.UserAgentInterceptor;
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore;
import io.element.android.libraries.push.impl.test.DefaultTestPush$MetroFactory;
import io.element.android.libraries.push.impl.troubleshoot.PushProvidersTest;
import io.element.android.libraries.pushproviders.firebase.DefaultRotateFirebaseSession;
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver;
import io.element.android.libraries.usersearch.impl.MatrixUserRepository;
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider;
import io.element.android.x.di.AppBindingContainer$ProvidesBaseDirectoryMetroFactory;
import io.element.android.x.intent.DefaultIntentProvider$MetroFactory;
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider$MetroFactory;
import io.element.encrypteddb.utils.ReplaceDatabaseKey;

import java.io.File;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.selects.SelectClause0Impl;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient$Builder;
import okhttp3.internal._UtilJvmKt;

import okio.ByteString$Companion;

/**
 * One factory type serves many bindings. $r8$classId picks what invoke builds, and json and
 * callFactory hold whichever two dependencies that case needs; their names match only case 0.
 */
public final class RetrofitFactory$MetroFactory implements Factory {
    public final int $r8$classId;
    public final Provider json;
    public final Factory callFactory;

    /**
     * The two constructors differ only in parameter order; both set all three fields.
     */
    public RetrofitFactory$MetroFactory(Provider provider, Factory factory, int i) {
        this.$r8$classId = i;
        this.json = provider;
        this.callFactory = factory;
    }

    public final Object invoke() {
        int i = this.$r8$classId;
        Function0 json = this.json;
        Factory callFactory = this.callFactory;
        // Each case casts the held factories to the types it expects, so an id paired with the
        // wrong factories fails with ClassCastException here, not at construction.
        switch (i) {
            case 0:
                // The factory itself is handed over, not its product, so RetrofitFactory obtains a
                // call factory on each create call.
                MusicCopyPolicy$MetroFactory musicCopyPolicyFactory = (MusicCopyPolicy$MetroFactory) callFactory;
                return new RetrofitFactory(musicCopyPolicyFactory, json);
            case 1:
                return new DefaultAnnouncementService((DefaultMigrationStore) ((DefaultLocationService$MetroFactory) callFactory).invoke(), (LeaveSpacePresenter) ((DefaultTestPush$MetroFactory) json).invoke());
            case 2:
                // Same presenter class as case 8, distinguished only by the trailing argument.
                return new SignedOutPresenter((ImageLoader$Builder) ((LogoutPresenter$MetroFactory) callFactory).invoke(), (DefaultDeclineInvite) json.invoke(), 4);
            case 3:
                return new JsonReader$Options((Data$Builder) ((DefaultLogoutEntryPoint$MetroFactory) callFactory).invoke(), (DefaultReportRoom) ((DefaultKnockRoom$MetroFactory) json).invoke());
            case 4:
                return new JsonReader$Options((CoroutineDispatchers) json.invoke(), (JsonReader$Options) ((RecoveryKeyLock$MetroFactory) callFactory).invoke());
            case 5:
                return new LeaveSpacePresenter((DefaultEmojiPickerPresenter$Factory$Impl) json.invoke(), (GetRecentEmojis) ((MatrixSessionCache$MetroFactory) callFactory).invoke());
            case 6:
                // json is a SetFactory here, so the presenter receives the whole contributed set.
                return new MigrationPresenter((DefaultMigrationStore) ((DefaultLocationService$MetroFactory) callFactory).invoke(), (Set) ((SetFactory) json).invoke());
            case 7:
                return new ChatAppearancePresenter((DefaultChatAppearanceStore) ((MusicCopyPolicy$MetroFactory) callFactory).invoke(), (CoroutineScope) json.invoke());
            case 8:
                return new SignedOutPresenter((CoroutineDispatchers) json.invoke(), (JsonReader$Options) ((DefaultAudioFocus$MetroFactory) callFactory).invoke(), 23);
            case 9:
                return new LeaveSpacePresenter((RustEncryptionService) json.invoke(), (ByteString$Companion) ((DefaultShareEntryPoint$MetroFactory) callFactory).invoke(), 12);
            case 10:
                return new DefaultDateFormatterDay((LocalDateTimeProvider) ((RecoveryKeyLock$MetroFactory) callFactory).invoke(), (DateFormatters) json.invoke());
            case 11:
                // callFactory is another instance of this class; only one built with id 13 returns
                // the SessionPathsFactory this cast requires.
                return new JsonReader$Options((SessionPathsFactory) ((RetrofitFactory$MetroFactory) callFactory).invoke(), (RustMatrixClientFactory) json.invoke());
            case 12:
                // Both dependencies are invoked, json first, and their results are not passed to
                // the new object.
                json.invoke();
                ((DefaultOAuthRedirectUrlProvider$MetroFactory) callFactory).invoke();
                return new ByteString$Companion();
            case 13:
                // The base directory from callFactory is the first File argument; swapping the two
                // providers swaps the paths.
                return new SessionPathsFactory((File) ((AppBindingContainer$ProvidesBaseDirectoryMetroFactory) callFactory).invoke(), (File) json.invoke());
            case 14:
                return new DefaultImageLoaderHolder((PollRepository) ((ImageCompressor$MetroFactory) callFactory).invoke(), (DefaultSessionObserver) json.invoke());
            case 15:
                return new DefaultMusicPlayerFactory((Context) ((InstanceFactory) callFactory).invoke(), (MusicDataSourceResolver) ((RecoveryKeyLock$MetroFactory) json).invoke());
            case 16:
                return new SelectClause0Impl((SharedPreferencesMusicAutoDownloadStore) json.invoke(), (AndroidFontLoader) ((DefaultIntentProvider$MetroFactory) callFactory).invoke());
            case 17:
                UserAgentInterceptor userAgentInterceptor = (UserAgentInterceptor) ((MusicCopyPolicy$MetroFactory) callFactory).invoke();
                DynamicHttpLoggingInterceptor dynamicHttpLoggingInterceptor = (DynamicHttpLoggingInterceptor) json.invoke();
                OkHttpClient$Builder builder = new OkHttpClient$Builder();
                // checkDuration converts to milliseconds and rejects negative or oversized values;
                // 60 s becomes 60000 ms. Writes and reads allow 60 s, connecting 30 s.
                builder.writeTimeout = _UtilJvmKt.checkDuration(60L, TimeUnit.SECONDS);
                builder.connectTimeout = _UtilJvmKt.checkDuration(30L, TimeUnit.SECONDS);
                builder.readTimeout = _UtilJvmKt.checkDuration(60L, TimeUnit.SECONDS);
                // Application interceptors run in the order added, so the logging interceptor sees
                // each request after the user agent interceptor has handled it.
                builder.interceptors.add(userAgentInterceptor);
                builder.interceptors.add(dynamicHttpLoggingInterceptor);
                return new OkHttpClient(builder);
            case 18:
                return new SelectClause0Impl((Context) ((InstanceFactory) callFactory).invoke(), (BiometricManager$DefaultInjector) ((DefaultIntentProvider$MetroFactory) json).invoke());
            case 19:
                return new PushProvidersTest((Set) ((SetFactory) callFactory).invoke(), (AndroidStringProvider) json.invoke());
            case 20:
                // Both arguments come from the same factory type, held in different fields.
                return new DefaultRotateFirebaseSession((ConnectionPool) ((DefaultOAuthRedirectUrlProvider$MetroFactory) callFactory).invoke(), (ReplaceDatabaseKey) ((DefaultOAuthRedirectUrlProvider$MetroFactory) json).invoke());
            // Any id outside 0 to 20 lands here, so an unknown id builds a MatrixUserRepository
            // instead of failing.
            default:
                return new MatrixUserRepository((MatrixClient) ((InstanceFactory) callFactory).invoke(), (DefaultReportRoom) ((DefaultIntentProvider$MetroFactory) json).invoke());
        }
    }

    public RetrofitFactory$MetroFactory(Factory factory, Provider provider, int i) {
        this.$r8$classId = i;
        this.callFactory = factory;
        this.json = provider;
    }
}
