/*
 * Composable root that works out the app theme before rendering content. It remembers a
 * feature-flag flow for the black theme and collects it as a boolean. It then builds a remembered
 * flow that maps the stored theme preference to a Theme, and rebuilds it whenever that boolean
 * changes. The collected theme starts as Theme.System and keys a LaunchedEffect. The inner
 * remembered composable lambda receives the chat appearance store, light and dark colors, content
 * and theme state, and it runs under a provider that sets LocalBuildMeta to buildMeta. On a
 * restart, a stored block replays the same arguments.
 */
package io.element.android.libraries.designsystem.theme;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.State;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;

import io.element.android.call.ui.ElementCallMinimizedBarKt$$ExternalSyntheticLambda1;
import io.element.android.compound.theme.Theme;
import io.element.android.compound.theme.ThemeKt$mapToTheme$$inlined$map$1;
import io.element.android.compound.tokens.generated.SemanticColors;
import io.element.android.features.messages.impl.timeline.TimelinePresenter$present$4$1;
import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.featureflag.api.FeatureFlags;
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService;
import io.element.android.libraries.imagepacks.impl.SavedPackJson$$ExternalSyntheticLambda0;
import io.element.android.libraries.matrix.impl.sync.RustSyncService$special$$inlined$map$1;
import io.element.android.libraries.matrix.ui.share.TgShareSheetKt$$ExternalSyntheticLambda3;
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore;
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public abstract class ElementThemeAppKt {
    public static final StaticProvidableCompositionLocal LocalBuildMeta;

    static {
        // Inside ElementThemeApp this default is replaced by the buildMeta argument, so
        // descendants read the passed value.
        LocalBuildMeta = new StaticProvidableCompositionLocal(0, new SavedPackJson$$ExternalSyntheticLambda0(11));
    }

    public static final void ElementThemeApp(DefaultAppPreferencesStore appPreferencesStore, DefaultFeatureFlagService featureFlagService, SemanticColors lightTheme, SemanticColors darkTheme, BuildMeta buildMeta, DefaultChatAppearanceStore chatAppearanceStore, ComposableLambdaImpl content, GapComposer composer, int changed) {
        // This must pair with endRestartGroup below, which runs whether the body executes or is
        // skipped.
        composer.startRestartGroup(2034161986);
        // Mark which parameters changed since the last composition.
        int dirty = changed | (composer.changed(appPreferencesStore) ? 4 : 2) | (composer.changed(featureFlagService) ? 32 : 16)
                | (composer.changed(lightTheme) ? 256 : 128) | (composer.changed(darkTheme) ? 2048 : 1024)
                | (composer.changedInstance(buildMeta) ? 16384 : 8192) | (composer.changed(chatAppearanceStore) ? 131072 : 65536);
        // shouldExecute uses the masked dirty bits and the lowest dirty bit to decide whether to
        // run the body; otherwise skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute((0x92493 & dirty) != 599186, dirty & 1)) {
            // rememberedValue reads slots in call order, so the three remembered reads here must
            // keep this order. The Empty sentinel marks the first composition, so the flag flow is
            // created only then and reused afterwards.
            Object allowBlackThemeFlow = composer.rememberedValue();
            NeverEqualPolicy empty = Composer$Companion.Empty;
            if (allowBlackThemeFlow == empty) {
                allowBlackThemeFlow = featureFlagService.isFeatureEnabledFlow(FeatureFlags.AllowBlackTheme);
                composer.updateRememberedValue(allowBlackThemeFlow);
            }
            // Holds FALSE until the flag flow emits.
            State blackThemeIsEnabled = Updater.collectAsState((Flow) allowBlackThemeFlow, Boolean.FALSE, composer, 48, 2);
            // Recording the flag value through changed means the mapped theme flow is rebuilt only
            // on first composition or when the flag flips; otherwise the remembered flow keeps its
            // earlier flag value.
            boolean blackThemeChanged = composer.changed(((Boolean) blackThemeIsEnabled.getValue()).booleanValue());
            Object themeFlow = composer.rememberedValue();
            if (blackThemeChanged || themeFlow == empty) {
                // Map the stored theme preference to a Theme, honouring the black theme flag.
                Flow data = appPreferencesStore.store.getData();
                RustSyncService$special$$inlined$map$1 storedTheme = new RustSyncService$special$$inlined$map$1(data, 23);
                boolean blackThemeEnabled = (Boolean) blackThemeIsEnabled.getValue();
                ThemeKt$mapToTheme$$inlined$map$1 mappedTheme = new ThemeKt$mapToTheme$$inlined$map$1(storedTheme, blackThemeEnabled);
                composer.updateRememberedValue(mappedTheme);
                themeFlow = mappedTheme;
            }
            // Holds Theme.System until the mapped preference flow emits, so the first frame can
            // use the system theme.
            MutableState theme = Updater.collectAsState((Flow) themeFlow, Theme.System, composer, 48, 2);
            Theme currentTheme = (Theme) theme.getValue();
            boolean themeChanged = composer.changed(theme);
            Object effect = composer.rememberedValue();
            // The effect block captures the theme state, so it is recreated only when that state
            // object itself changes.
            if (themeChanged || effect == empty) {
                effect = new TimelinePresenter$present$4$1(theme, null, 3);
                composer.updateRememberedValue(effect);
            }
            // Keyed on currentTheme, so the effect coroutine is cancelled and relaunched each time
            // the collected theme value changes.
            Updater.LaunchedEffect(composer, currentTheme, (Function2) effect);
            // The provided LocalBuildMeta value covers everything composed inside the remembered
            // lambda, including content.
            Updater.CompositionLocalProvider(LocalBuildMeta.defaultProvidedValue$runtime(buildMeta),
                    Expect_jvmKt.rememberComposableLambda(1396481538, true,
                    new ElementCallMinimizedBarKt$$ExternalSyntheticLambda1(chatAppearanceStore, lightTheme, darkTheme, content, theme, 25),
                    composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block captures every argument and the original changed value, not dirty,
            // so this scope can be re-invoked with the same inputs when recomposition is
            // requested.
            endRestartGroup.block = new TgShareSheetKt$$ExternalSyntheticLambda3(appPreferencesStore, featureFlagService, lightTheme, darkTheme, buildMeta, chatAppearanceStore, content, changed);
        }
    }
}
