package io.element.android.features.share.impl;

import com.freeletics.flowredux.dsl.FlowReduxStateMachine;
import com.squareup.moshi.JsonReader;

import dev.zacsweers.metro.internal.Factory;

import io.element.android.features.messages.impl.link.LinkPresenter;
import io.element.android.features.messages.impl.timeline.groups.TimelineItemGrouper;
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint;
import io.element.android.features.preferences.impl.developer.NoopExtraDeveloperOptionsRenderer;
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupStateMachine;
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.SpaceSelectionStateHolder;
import io.element.android.features.space.impl.root.SpaceViewKt$$ExternalSyntheticLambda33;
import io.element.android.features.verifysession.impl.incoming.DefaultIncomingVerificationEntryPoint;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.libraries.androidutils.json.DefaultJsonProvider;
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService;
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository;

import java.security.KeyStore;

import kotlinx.io.files.NioMover;

import okio.ByteString;
import okio.Path;

// Shared factory; classId selects which instance invoke() creates.
public final class DefaultShareEntryPoint$MetroFactory implements Factory {
    public final int classId;

    /**
     * Ignores the passed factory and always pins classId to 27, so the copy builds a
     * ByteString.Companion around a fresh NioMover(13) whatever the source's id was.
     */
    public DefaultShareEntryPoint$MetroFactory(DefaultShareEntryPoint$MetroFactory factory) {
        this.classId = 27;
    }

    @Override
    public final Object invoke() {
        try {
        // Each call builds a new object, and nothing is cached between calls.
        switch (this.classId) {
            case 0:
                return new Path.Companion();
            case 1:
                return new NioMover(7);
            case 2:
                return new ByteString.Companion();
            case 3:
                return new Path.Companion();
            case 4:
                return new NioMover(8);
            case 5:
                return new TimelineItemGrouper();
            case 6:
                return new DefaultCreatePollEntryPoint();
            case 7:
                return new LinkPresenter(2);
            case 8:
                return new NoopExtraDeveloperOptionsRenderer();
            case 9:
                return new NioMover(9);
            case 10:
                return new DefaultReportRoomEntryPoint();
            case 11:
                return new DefaultChangeRoomMemberRolesEntyPoint();
            case 12:
                return new ByteString.Companion();
            case 13:
                return new DefaultRoomDetailsEditEntryPoint();
            case 14:
                return new Path.Companion();
            case 15:
                return new DefaultRoomMemberModerationRenderer();
            case 16:
                FlowReduxStateMachine flowReduxStateMachine = new SecureBackupSetupStateMachine(SecureBackupSetupStateMachine.State.Initial.INSTANCE);
                // The spec is applied before the machine is returned, so callers never get an
                // unconfigured machine.
                flowReduxStateMachine.spec(new SpaceViewKt$$ExternalSyntheticLambda33(10));
                return flowReduxStateMachine;
            case 17:
                return new ByteString.Companion();
            case 18:
                return new SpaceSelectionStateHolder();
            case 19:
                return new NioMover(11);
            case 20:
                return new JsonReader.Options(19, false);
            case 21:
                return new DefaultIncomingVerificationEntryPoint();
            case 22:
                return new DefaultOutgoingVerificationEntryPoint();
            case 23:
                return new Path.Companion();
            case 24:
                return new NioMover(12);
            case 25:
                return new DefaultJsonProvider();
            case 26:
                return new NioMover(13);
            case 27:
                NioMover nioMover2 = new NioMover(13);
                return new ByteString.Companion(nioMover2);
            case 28:
                return new AESEncryptionDecryptionService();
            // Every id outside 0..28, negatives included, lands here and builds a key-store
            // repository.
            default:
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // A KeyStore must be loaded before use; a null parameter is the standard call for
                // the Android key store.
                keyStore.load(null);
                return new KeyStoreSecretKeyRepository(keyStore);
        }
        }
        catch (Throwable th) {
            // Checked failures such as KeyStoreException or IOException from the key-store branch
            // reach the caller unwrapped and undeclared.
            throw sneakyThrow(th);
        }
    }

    /**
     * No range check; an unknown id only surfaces when invoke() runs.
     */
    public DefaultShareEntryPoint$MetroFactory(int i) {
        this.classId = i;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Always throws; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(th)" so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
