package io.element.android.appnav.intent;

import androidx.appcompat.widget.TooltipPopup;
import androidx.biometric.BiometricManager$DefaultInjector;

import coil3.ImageLoader$Builder;

import com.caverock.androidsvg.SVG;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.loggedin.SendQueues$MetroFactory;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom$MetroFactory;
import io.element.android.features.lockscreen.impl.LockScreenConfig;
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager;
import io.element.android.features.login.impl.DefaultLoginEntryPoint;
import io.element.android.features.login.impl.DefaultLoginEntryPoint$MetroFactory;
import io.element.android.features.messages.impl.timeline.TimelineController;
import io.element.android.features.poll.impl.data.PollRepository;
import io.element.android.features.roomdetails.impl.di.RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1;
import io.element.android.features.share.api.OnSharedData;
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock$MetroFactory;
import io.element.android.libraries.linkpreview.impl.DefaultLinkPreviewService;
import io.element.android.libraries.matrix.api.ClientUrlContentFetcher;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.api.MatrixClientProvider;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.api.permalink.PermalinkParser;
import io.element.android.libraries.matrix.api.timeline.Timeline;
import io.element.android.libraries.matrix.api.widget.CallWidgetSettingsProvider;
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService;
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools;
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools$MetroFactory;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.mediaupload.impl.DefaultMediaOptimizationConfigProviderFactory;
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore;
import io.element.android.libraries.push.impl.notifications.DefaultActiveNotificationsProvider;
import io.element.android.libraries.push.impl.notifications.factories.DefaultNotificationCreator;
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory;
import io.element.android.libraries.push.impl.test.DefaultTestPush;
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnifiedPushPushConfigProvider;
import io.element.android.libraries.pushproviders.unifiedpush.troubleshoot.UnifiedPushMatrixGatewayTest;
import io.element.android.libraries.voiceplayer.impl.DefaultVoiceMessagePresenterFactory;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder;
import io.element.encrypteddb.utils.ReplaceDatabaseKey;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.selects.SelectClause0Impl;
import kotlinx.io.files.NioMover;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/* Shared factory: classId selects which object invoke() builds from the four providers. */
public final class IntentResolver$MetroFactory implements Factory {
    /**
     * Selects the branch of invoke(). Values 0 to 9 each have their own case, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int classId;
    /**
     * These field names do not say what the providers supply. Each case casts their results to its
     * own types, so the same field yields a different object depending on classId.
     */
    public final Provider permalinkParser;
    public final Provider loginIntentResolver;
    public final Provider oAuthIntentResolver;
    public final Provider shareIntentHandler;

    /**
     * Always builds a classId 5 factory, so invoke() returns the Dispatcher built in case 5.
     */
    public IntentResolver$MetroFactory(RecoveryKeyLock$MetroFactory loginIntentResolver,
            RecoveryKeyLock$MetroFactory permalinkParser, Provider oAuthIntentResolver,
            SendQueues$MetroFactory shareIntentHandler) {
        this.classId = 5;
        this.loginIntentResolver = loginIntentResolver;
        this.permalinkParser = permalinkParser;
        this.oAuthIntentResolver = oAuthIntentResolver;
        this.shareIntentHandler = shareIntentHandler;
    }

    /**
     * Calls all four providers on every invocation and builds a new object each time; nothing is
     * cached here. If a provider's result does not match the cast in the selected case, a
     * ClassCastException is thrown.
     */
    @Override
    public final Object invoke() {
        // Copied to locals typed as Function0, so each provider is called through invoke().
        Function0 shareIntentHandler = this.shareIntentHandler;
        Function0 oAuthIntentResolver = this.oAuthIntentResolver;
        Function0 loginIntentResolver = this.loginIntentResolver;
        Function0 permalinkParser = this.permalinkParser;
        // Within each case the providers are called in the order written, and that order differs
        // from case to case. Reordering these lines changes when any side effects of the providers
        // happen.
        switch (classId) {
            case 0: {
                // Created fresh on every call rather than taken from a provider, with 14 passed as
                // written.
                NioMover mover = new NioMover(14);
                DefaultLoginEntryPoint point = (DefaultLoginEntryPoint) loginIntentResolver.invoke();
                DefaultMxcTools tools = (DefaultMxcTools) oAuthIntentResolver.invoke();
                PermalinkParser parser = (PermalinkParser) permalinkParser.invoke();
                BiometricManager$DefaultInjector injector = (BiometricManager$DefaultInjector) shareIntentHandler.invoke();
                return new SVG(mover, point, tools, parser, injector);
            }
            case 1: {
                MatrixClientProvider provider = (MatrixClientProvider) permalinkParser.invoke();
                DefaultAppPreferencesStore store = (DefaultAppPreferencesStore) loginIntentResolver.invoke();
                CallWidgetSettingsProvider callWidgetSettingsProvider = (CallWidgetSettingsProvider) oAuthIntentResolver.invoke();
                DefaultActiveRoomsHolder holder = (DefaultActiveRoomsHolder) shareIntentHandler.invoke();
                return new ImageLoader$Builder(provider, store, callWidgetSettingsProvider, holder);
            }
            case 2: {
                LockScreenConfig config = (LockScreenConfig) permalinkParser.invoke();
                DefaultMxcTools tools = (DefaultMxcTools) loginIntentResolver.invoke();
                BuildMeta meta = (BuildMeta) oAuthIntentResolver.invoke();
                DefaultPinCodeManager manager = (DefaultPinCodeManager) shareIntentHandler.invoke();
                // The trailing 4 is passed as written and does not come from any provider.
                return new RootPresenter(config, tools, meta, manager, 4);
            }
            case 3: {
                JoinedRustRoom room = (JoinedRustRoom) loginIntentResolver.invoke();
                Timeline timeline = (Timeline) oAuthIntentResolver.invoke();
                CoroutineScope scope = (CoroutineScope) permalinkParser.invoke();
                CoroutineDispatchers dispatchers = (CoroutineDispatchers) shareIntentHandler.invoke();
                return new TimelineController(room, timeline, scope, dispatchers);
            }
            case 4: {
                JoinedRustRoom room = (JoinedRustRoom) loginIntentResolver.invoke();
                ConnectionPool pool = (ConnectionPool) oAuthIntentResolver.invoke();
                RustEncryptionService service = (RustEncryptionService) permalinkParser.invoke();
                AndroidClipboardHelper helper = (AndroidClipboardHelper) shareIntentHandler.invoke();
                // The pool is fetched second but passed last, because the constructor's argument
                // order differs from the fetch order.
                return new RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1(room, service,
                        helper, pool);
            }
            case 5: {
                SelectClause0Impl impl = (SelectClause0Impl) loginIntentResolver.invoke();
                DefaultMediaOptimizationConfigProviderFactory factory = (DefaultMediaOptimizationConfigProviderFactory) permalinkParser.invoke();
                DefaultActiveRoomsHolder holder = (DefaultActiveRoomsHolder) oAuthIntentResolver.invoke();
                OnSharedData data = (OnSharedData) shareIntentHandler.invoke();
                // Cases 5 and 7 both build a Dispatcher from four objects. They differ in which
                // providers feed each position and in the trailing int, 5 here and 12 in case 7.
                return new Dispatcher(impl, factory, holder, data, 5);
            }
            case 6: {
                MatrixClient client = (MatrixClient) loginIntentResolver.invoke();
                ClientUrlContentFetcher fetcher = (ClientUrlContentFetcher) oAuthIntentResolver.invoke();
                OkHttpClient okHttpClient = (OkHttpClient) permalinkParser.invoke();
                CoroutineDispatchers dispatchers = (CoroutineDispatchers) shareIntentHandler.invoke();
                return new DefaultLinkPreviewService(client, fetcher, okHttpClient, dispatchers);
            }
            case 7: {
                DefaultNotificationCreator creator = (DefaultNotificationCreator) permalinkParser.invoke();
                PollRepository repository = (PollRepository) loginIntentResolver.invoke();
                SelectClause0Impl impl = (SelectClause0Impl) oAuthIntentResolver.invoke();
                DefaultActiveNotificationsProvider provider = (DefaultActiveNotificationsProvider) shareIntentHandler.invoke();
                return new Dispatcher(creator, repository, impl, provider, 12);
            }
            case 8: {
                // Only the string held in the UserId is passed on, not the UserId itself. If the
                // provider returns null, this line throws a NullPointerException.
                String value = ((UserId) permalinkParser.invoke()).value;
                DefaultPushGatewayApiFactory factory = (DefaultPushGatewayApiFactory) loginIntentResolver.invoke();
                CoroutineDispatchers dispatchers = (CoroutineDispatchers) oAuthIntentResolver.invoke();
                DefaultUnifiedPushPushConfigProvider provider = (DefaultUnifiedPushPushConfigProvider) shareIntentHandler.invoke();
                return new UnifiedPushMatrixGatewayTest(value, factory, dispatchers, provider);
            }
            case 9: {
                String value = ((UserId) permalinkParser.invoke()).value;
                Set set = (Set) loginIntentResolver.invoke();
                ReplaceDatabaseKey key = (ReplaceDatabaseKey) oAuthIntentResolver.invoke();
                AnalyticsService service = (AnalyticsService) shareIntentHandler.invoke();
                return new TooltipPopup(value, set, key, service);
            }
            // Reached for classId 10 and above and for any negative value, so an id outside 0 to 9
            // still returns an object of this type.
            default: {
                AnalyticsService service = (AnalyticsService) permalinkParser.invoke();
                CoroutineScope scope = (CoroutineScope) loginIntentResolver.invoke();
                SelectClause0Impl firstImpl = (SelectClause0Impl) oAuthIntentResolver.invoke();
                // The two selects come from the third and fourth providers and are passed in that
                // same order.
                SelectClause0Impl secondImpl = (SelectClause0Impl) shareIntentHandler.invoke();
                return new DefaultVoiceMessagePresenterFactory(service, scope, firstImpl, secondImpl);
            }
        }
    }

    /**
     * classId is stored as given, without a range check. A value outside 0 to 9 selects the
     * default branch of invoke().
     */
    public IntentResolver$MetroFactory(InstanceFactory loginIntentResolver, Factory oAuthIntentResolver,
            Provider permalinkParser, Provider shareIntentHandler, int classId) {
        this.classId = classId;
        this.loginIntentResolver = loginIntentResolver;
        this.oAuthIntentResolver = oAuthIntentResolver;
        this.permalinkParser = permalinkParser;
        this.shareIntentHandler = shareIntentHandler;
    }

    /**
     * Same assignments as the constructor above, but the second parameter is declared as a Factory
     * and the first as a plain Provider.
     */
    public IntentResolver$MetroFactory(Provider permalinkParser, Factory loginIntentResolver,
            Provider oAuthIntentResolver, Provider shareIntentHandler, int classId) {
        this.classId = classId;
        this.permalinkParser = permalinkParser;
        this.loginIntentResolver = loginIntentResolver;
        this.oAuthIntentResolver = oAuthIntentResolver;
        this.shareIntentHandler = shareIntentHandler;
    }

    public IntentResolver$MetroFactory(DefaultMxcTools$MetroFactory mxcToolsFactory,
            DefaultLoginEntryPoint$MetroFactory loginIntentResolver, DefaultTestPush.MetroFactory oAuthIntentResolver,
            DefaultMxcTools$MetroFactory permalinkParser, DefaultKnockRoom$MetroFactory shareIntentHandler) {
        // Fixed to 0, so invoke() builds the SVG in case 0 from the providers stored below.
        this.classId = 0;
        this.loginIntentResolver = loginIntentResolver;
        this.oAuthIntentResolver = oAuthIntentResolver;
        this.permalinkParser = permalinkParser;
        this.shareIntentHandler = shareIntentHandler;
    }
}
