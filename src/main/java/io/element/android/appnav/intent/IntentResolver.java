package io.element.android.appnav.intent;




import android.content.Intent;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.features.login.impl.LoginIntentResolver;
import io.element.android.features.messages.impl.timeline.TimelineController;
import io.element.android.features.roomdetails.impl.di.RoomMemberBindingContainer;
import io.element.android.features.share.api.ShareIntentHandler;
import io.element.android.libraries.accountapi.api.QrLoginCode;
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.api.permalink.PermalinkParser;
import io.element.android.libraries.matrix.api.timeline.Timeline;
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService;
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory;
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnifiedPushPushConfigProvider;
import io.element.android.libraries.pushproviders.unifiedpush.troubleshoot.UnifiedPushMatrixGatewayTest;
import io.element.android.libraries.voiceplayer.impl.DefaultVoiceMessagePresenterFactory;
import io.element.android.services.analytics.api.AnalyticsService;


import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;


/**
 * Resolves the intents the app receives, with the login, OAuth and permalink resolvers and the
 * share handler. R8 had merged this class into a library class; its factory is [MetroFactory].
 */
public final class IntentResolver {
    /** Built fresh with the resolver; R8 stood a library class in for it and nothing names its own class. */
    public final Object unnamedDependency;
    public final LoginIntentResolver loginIntentResolver;
    public final DefaultMxcTools oAuthIntentResolver;
    public final PermalinkParser permalinkParser;
    public final ShareIntentHandler shareIntentHandler;

    public IntentResolver(Object unnamedDependency, LoginIntentResolver loginIntentResolver,
            DefaultMxcTools oAuthIntentResolver, PermalinkParser permalinkParser,
            ShareIntentHandler shareIntentHandler) {
        this.unnamedDependency = unnamedDependency;
        this.loginIntentResolver = loginIntentResolver;
        this.oAuthIntentResolver = oAuthIntentResolver;
        this.permalinkParser = permalinkParser;
        this.shareIntentHandler = shareIntentHandler;
    }

    /**
     * The sign-in code of a login link opened with ACTION_VIEW; null for any other intent.
     * Permalinks, shares and OAuth redirects have no screens in the build, so they resolve to nothing.
     */
    public QrLoginCode resolve(Intent intent) {
        String uri = intent.getDataString();
        return Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null ? loginIntentResolver.parse(uri) : null;
    }

    // --- share into the app
    /** Whether [intent] shares content into the app (ACTION_SEND). */
    public boolean isIncomingShare(Intent intent) {
        return Intent.ACTION_SEND.equals(intent.getAction());
    }
    // --- end of share into the app

/* Shared factory: classId selects which object invoke() builds from the four providers. */
public static final class MetroFactory implements Factory<Object> {
    /**
     * Selects the branch of invoke(). Values 0, 3, 4 and 8 each have their own case, and any other
     * value, negative ones included, falls to the default branch.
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
                // Created fresh on every call rather than taken from a provider. R8 built a library
                // class with the id 14 here; nothing in the tree names the class it stands for.
                Object mover = new Object();
                LoginIntentResolver point = (LoginIntentResolver) loginIntentResolver.invoke();
                DefaultMxcTools tools = (DefaultMxcTools) oAuthIntentResolver.invoke();
                PermalinkParser parser = (PermalinkParser) permalinkParser.invoke();
                ShareIntentHandler injector = (ShareIntentHandler) shareIntentHandler.invoke();
                return new IntentResolver(mover, point, tools, parser, injector);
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
                Object pool = oAuthIntentResolver.invoke();
                RustEncryptionService service = (RustEncryptionService) permalinkParser.invoke();
                AndroidClipboardHelper helper = (AndroidClipboardHelper) shareIntentHandler.invoke();
                // The pool is fetched second but passed last, because the constructor's argument
                // order differs from the fetch order.
                return RoomMemberBindingContainer.INSTANCE.providesRoomMemberDetailsPresenterFactory(room, service,
                        helper, pool);
            }
            case 8: {
                // Only the string held in the UserId is passed on, not the UserId itself. If the
                // provider returns null, this line throws a NullPointerException.
                String value = ((UserId) permalinkParser.invoke()).getValue();
                DefaultPushGatewayApiFactory factory = (DefaultPushGatewayApiFactory) loginIntentResolver.invoke();
                CoroutineDispatchers dispatchers = (CoroutineDispatchers) oAuthIntentResolver.invoke();
                DefaultUnifiedPushPushConfigProvider provider = (DefaultUnifiedPushPushConfigProvider) shareIntentHandler.invoke();
                return new UnifiedPushMatrixGatewayTest(value, factory, dispatchers, provider);
            }
            // Reached for classId 10 and for any id without a case, negative ones included, so
            // such an id still returns an object of this type.
            default: {
                AnalyticsService service = (AnalyticsService) permalinkParser.invoke();
                CoroutineScope scope = (CoroutineScope) loginIntentResolver.invoke();
                Object firstImpl = oAuthIntentResolver.invoke();
                // The two selects come from the third and fourth providers and are passed in that
                // same order.
                Object secondImpl = shareIntentHandler.invoke();
                return new DefaultVoiceMessagePresenterFactory(service, scope, firstImpl, secondImpl);
            }
        }
    }

    /**
     * classId is stored as given, without a range check. A value without a case selects the
     * default branch of invoke().
     */
    public MetroFactory(InstanceFactory loginIntentResolver, Factory oAuthIntentResolver,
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
    public MetroFactory(Provider permalinkParser, Factory loginIntentResolver,
            Provider oAuthIntentResolver, Provider shareIntentHandler, int classId) {
        this.classId = classId;
        this.permalinkParser = permalinkParser;
        this.loginIntentResolver = loginIntentResolver;
        this.oAuthIntentResolver = oAuthIntentResolver;
        this.shareIntentHandler = shareIntentHandler;
    }

    public MetroFactory(DefaultMxcTools.MetroFactory mxcToolsFactory,
            Provider loginIntentResolver, Provider oAuthIntentResolver,
            DefaultMxcTools.MetroFactory permalinkParser, Provider shareIntentHandler) {
        // Fixed to 0, so invoke() builds the IntentResolver in case 0 from the providers stored below.
        this.classId = 0;
        this.loginIntentResolver = loginIntentResolver;
        this.oAuthIntentResolver = oAuthIntentResolver;
        this.permalinkParser = permalinkParser;
        this.shareIntentHandler = shareIntentHandler;
    }
}
}
