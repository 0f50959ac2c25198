/*
 * Builds one object per call to invoke(), picked by an integer id fixed when the factory is
 * constructed. Ids with their own case construct a no-argument instance, and the listed ids with
 * no product throw IllegalStateException. Any other id falls to the default branch, which opens
 * the Android key store and wraps it in a KeyStoreSecretKeyRepository. Every Throwable raised
 * along the way is rethrown unchanged through sneakyThrow, so invoke() declares no checked
 * exceptions. Each call returns a new object.
 */
package io.element.android.features.share.impl;


import dev.zacsweers.metro.internal.Factory;

import io.element.android.features.messages.impl.timeline.groups.TimelineItemGrouper;
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint;
import io.element.android.features.preferences.impl.developer.NoopExtraDeveloperOptionsRenderer;
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.SpaceSelectionStateHolder;
import io.element.android.features.verifysession.impl.incoming.DefaultIncomingVerificationEntryPoint;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.libraries.androidutils.json.DefaultJsonProvider;
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService;
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository;

import java.security.KeyStore;


/**
 * Holds no state of its own; only the nested factory does the work.
 */
public final class DefaultShareEntryPoint {
// Shared factory; classId selects which instance invoke() creates.
public static final class MetroFactory implements Factory {
    /**
     * Final, so set once by a constructor; an id that matches no case is not rejected but reaches
     * the default branch.
     */
    public final int classId;

    /**
     * Ignores the passed factory and always pins classId to 27, whatever the source's id was.
     */
    public MetroFactory(MetroFactory factory) {
        this.classId = 27;
    }

    @Override
    public final Object invoke() {
        // The try covers the whole switch, so KeyStore failures and the IllegalStateException
        // below both pass through the same rethrow.
        try {
        switch (this.classId) {
            case 5:
                return new TimelineItemGrouper();
            case 6:
                return new DefaultCreatePollEntryPoint();
            case 8:
                return new NoopExtraDeveloperOptionsRenderer();
            case 10:
                return new DefaultReportRoomEntryPoint();
            case 11:
                return new DefaultChangeRoomMemberRolesEntyPoint();
            case 13:
                return new DefaultRoomDetailsEditEntryPoint();
            case 15:
                return new DefaultRoomMemberModerationRenderer();
            case 18:
                return new SpaceSelectionStateHolder();
            case 21:
                return new DefaultIncomingVerificationEntryPoint();
            case 22:
                return new DefaultOutgoingVerificationEntryPoint();
            case 25:
                return new DefaultJsonProvider();
            case 28:
                return new AESEncryptionDecryptionService();
            // No branch for ids whose product has no known class (the first-commit body built
            // library stand-ins here), nor for 7 (LinkPresenter(2)) and 16
            // (SecureBackupSetupStateMachine), whose classes are not in the build.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 19:
            case 20:
            case 23:
            case 24:
            case 26:
            case 27:
                // The message carries the id, for example "no product for classId 7".
                throw new IllegalStateException("DefaultShareEntryPoint.MetroFactory: no product for classId " + this.classId);
            default:
                // Reached by any id outside the listed cases, such as 29 or -1; getInstance throws
                // KeyStoreException when no "AndroidKeyStore" provider is installed.
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // A KeyStore must be loaded before use; loading with null initialises this
                // provider's store without a stream or password.
                keyStore.load(null);
                return new KeyStoreSecretKeyRepository(keyStore);
        }
        }
        catch (Throwable th) {
            // sneakyThrow never returns, and the throw only satisfies the compiler's return check.
            throw sneakyThrow(th);
        }
    }

    /**
     * Main constructor; any int is accepted.
     */
    public MetroFactory(int i) {
        this.classId = i;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates with its own
        // type.
        throw (T) thrown;
    }
}
}
