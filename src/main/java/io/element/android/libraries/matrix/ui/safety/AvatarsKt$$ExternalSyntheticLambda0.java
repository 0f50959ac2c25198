/*
 * Wraps many small unrelated functions in one Function1, where an integer fixed at construction
 * picks which one invoke runs. The branches read a media preview flag, map a 17-column cursor row
 * into SessionData, call a callback with the name SessionData, set Compose semantics,
 * graphics-layer and focus properties, and detach players from views. Others derive room
 * permissions, recipient keys, media item ids and classes, increment integers and format bytes as
 * hex. No branch keeps state between calls, so one instance can be reused freely.
 */
package io.element.android.libraries.matrix.ui.safety;

import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.media3.ui.PlayerView;

import app.cash.sqldelight.driver.android.AndroidCursor;

import io.element.android.libraries.matrix.api.core.UniqueId;
import io.element.android.libraries.matrix.api.media.MediaPreviewConfig;
import io.element.android.libraries.matrix.api.room.StateEventType$Custom;
import io.element.android.libraries.matrix.impl.room.powerlevels.RustRoomPermissions;
import io.element.android.libraries.matrix.session.SessionData;
import io.element.android.libraries.matrix.ui.share.ShareRecipient;
import io.element.android.libraries.mediaviewer.impl.model.MediaItem;
import io.element.android.libraries.mediaviewer.impl.model.MediaPermissions;

import java.util.Arrays;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.jvm.functions.Function1;

public final class AvatarsKt$$ExternalSyntheticLambda0 implements Function1 {
    /**
     * Set once by the constructor and read on every invoke. Values 0 through 28 pick their own
     * branch, and any other value, negatives included, falls to the default byte formatter.
     */
    public final int $r8$classId;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                MediaPreviewConfig config = (MediaPreviewConfig) obj;
                // Returns the config's hideInviteAvatar field unchanged.
                return config.hideInviteAvatar;
            case 1:
                // Builds a SessionData from one cursor row by reading columns 0 through 16 by
                // position, so the read order must match the constructor's argument order. Columns
                // 3, 5, 6, 8, 9, 14, 15 and 16 may be null; the rest are checked below.
                AndroidCursor cursor = (AndroidCursor) obj;
                String string = cursor.getString(0);
                String string2 = cursor.getString(1);
                String string3 = cursor.getString(2);
                String string4 = cursor.getString(3);
                String string5 = cursor.getString(4);
                Long l = cursor.getLong(5);
                String string6 = cursor.getString(6);
                Long l2 = cursor.getLong(7);
                String string7 = cursor.getString(8);
                String string8 = cursor.getString(9);
                String string9 = cursor.getString(10);
                String string10 = cursor.getString(11);
                Long l3 = cursor.getLong(12);
                Long l4 = cursor.getLong(13);
                String string11 = cursor.getString(14);
                String string12 = cursor.getString(15);
                String string13 = cursor.getString(16);
                // A null in any required column throws NullPointerException before anything is
                // built. The three Long columns checked here are then unboxed, while column 5 is
                // passed on as a nullable Long.
                Objects.requireNonNull(string);
                Objects.requireNonNull(string2);
                Objects.requireNonNull(string3);
                Objects.requireNonNull(string5);
                Objects.requireNonNull(l2);
                Objects.requireNonNull(string9);
                Objects.requireNonNull(string10);
                Objects.requireNonNull(l3);
                Objects.requireNonNull(l4);
                return new SessionData(string, string2, string3, string4, string5, l, string6, l2.longValue(), string7, string8, string9, string10, l3.longValue(), l4.longValue(), string11, string12, string13);
            case 2:
                // Same row mapping as the branch above, column for column.
                AndroidCursor cursor2 = (AndroidCursor) obj;
                String string14 = cursor2.getString(0);
                String string15 = cursor2.getString(1);
                String string16 = cursor2.getString(2);
                String string17 = cursor2.getString(3);
                String string18 = cursor2.getString(4);
                Long l5 = cursor2.getLong(5);
                String string19 = cursor2.getString(6);
                Long l6 = cursor2.getLong(7);
                String string20 = cursor2.getString(8);
                String string21 = cursor2.getString(9);
                String string22 = cursor2.getString(10);
                String string23 = cursor2.getString(11);
                Long l7 = cursor2.getLong(12);
                Long l8 = cursor2.getLong(13);
                String string24 = cursor2.getString(14);
                String string25 = cursor2.getString(15);
                String string26 = cursor2.getString(16);
                Objects.requireNonNull(string14);
                Objects.requireNonNull(string15);
                Objects.requireNonNull(string16);
                Objects.requireNonNull(string18);
                Objects.requireNonNull(l6);
                Objects.requireNonNull(string22);
                Objects.requireNonNull(string23);
                Objects.requireNonNull(l7);
                Objects.requireNonNull(l8);
                return new SessionData(string14, string15, string16, string17, string18, l5, string19, l6.longValue(), string20, string21, string22, string23, l7.longValue(), l8.longValue(), string24, string25, string26);
            case 3:
                // Calls the supplied function with the name SessionData and returns Unit. Branch 4
                // does the same with its own function.
                Function1 executeQuery = (Function1) obj;
                executeQuery.invoke("SessionData");
                return Unit.INSTANCE;
            case 4:
                Function1 notifyQueries = (Function1) obj;
                notifyQueries.invoke("SessionData");
                return Unit.INSTANCE;
            case 5:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                // Hides the node from accessibility services.
                SemanticsPropertiesKt.hideFromAccessibility(semantics);
                return Unit.INSTANCE;
            case 6:
                ReusableGraphicsLayerScope graphicsLayer = (ReusableGraphicsLayerScope) obj;
                // Sets the layer's compositing strategy; branch 7 repeats this exactly.
                graphicsLayer.setCompositingStrategy_aDBOjCE(1);
                return Unit.INSTANCE;
            case 7:
                ReusableGraphicsLayerScope graphicsLayer2 = (ReusableGraphicsLayerScope) obj;
                graphicsLayer2.setCompositingStrategy_aDBOjCE(1);
                return Unit.INSTANCE;
            case 8:
                FocusProperties focusProperties = (FocusProperties) obj;
                // Stops the element from taking focus.
                focusProperties.setCanFocus(false);
                return Unit.INSTANCE;
            case 9:
                // Ignores its argument and always returns true. Branch 10 also ignores its
                // argument and returns Unit.
                return Boolean.TRUE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                SemanticsPropertyReceiver semantics3 = (SemanticsPropertyReceiver) obj;
                // Groups the node's children for accessibility traversal.
                SemanticsPropertiesKt.setTraversalGroup(semantics3, true);
                return Unit.INSTANCE;
            case 12:
                SemanticsPropertyReceiver semantics4 = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setTraversalGroup(semantics4, true);
                // An index of -1 sorts below the default of 0, so this group is visited before
                // siblings left at the default.
                SemanticsPropertiesKt.setTraversalIndex(semantics4, -1.0f);
                return Unit.INSTANCE;
            case 13:
                RustRoomPermissions rustRoomPermissions = (RustRoomPermissions) obj;
                // Asks whether the own user may send a state event of this custom type. A new type
                // object is built on each call.
                StateEventType$Custom stateEventType$Custom = new StateEventType$Custom("example.larpgram.content_protection");
                return rustRoomPermissions.canOwnUserSendState(stateEventType$Custom);
            case 14:
                ShareRecipient shareRecipient = (ShareRecipient) obj;
                // Uses the recipient's key field as the result.
                return shareRecipient.key;
            case 15:
                SemanticsPropertyReceiver semantics5 = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.heading(semantics5);
                return Unit.INSTANCE;
            case 16:
                RustRoomPermissions rustRoomPermissions2 = (RustRoomPermissions) obj;
                // Packs two permission checks, redacting one's own content and others' content,
                // into one MediaPermissions. Branch 25 is the same.
                return new MediaPermissions(rustRoomPermissions2.inner.canOwnUserRedactOwn(), rustRoomPermissions2.inner.canOwnUserRedactOther());
            case 17:
                MediaItem it = (MediaItem) obj;
                // Wraps the item's id in a UniqueId; branch 19 is the same.
                return new UniqueId(CollectionsKt__IterablesKt.id(it));
            case 18:
                MediaItem it2 = (MediaItem) obj;
                // Returns the item's runtime class, so items of the same subclass give equal
                // results. Branch 20 is the same.
                return it2.getClass();
            case 19:
                MediaItem it3 = (MediaItem) obj;
                return new UniqueId(CollectionsKt__IterablesKt.id(it3));
            case 20:
                MediaItem it4 = (MediaItem) obj;
                return it4.getClass();
            case 21:
                SemanticsPropertyReceiver semantics6 = (SemanticsPropertyReceiver) obj;
                // Marks the node as a heading, as branches 15, 22 and 26 also do.
                SemanticsPropertiesKt.heading(semantics6);
                return Unit.INSTANCE;
            case 22:
                SemanticsPropertyReceiver semantics7 = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.heading(semantics7);
                return Unit.INSTANCE;
            case 23:
                PlayerView playerView = (PlayerView) obj;
                // Detaches any player from the view; branch 24 does the same.
                playerView.setPlayer(null);
                return Unit.INSTANCE;
            case 24:
                PlayerView playerView2 = (PlayerView) obj;
                playerView2.setPlayer(null);
                return Unit.INSTANCE;
            case 25:
                RustRoomPermissions rustRoomPermissions3 = (RustRoomPermissions) obj;
                return new MediaPermissions(rustRoomPermissions3.inner.canOwnUserRedactOwn(), rustRoomPermissions3.inner.canOwnUserRedactOther());
            case 26:
                SemanticsPropertyReceiver semantics8 = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.heading(semantics8);
                return Unit.INSTANCE;
            case 27:
                // Adds one to the boxed int, so 4 becomes 5. Integer.MAX_VALUE wraps to
                // Integer.MIN_VALUE.
                return Integer.valueOf(((Integer) obj).intValue() + 1);
            case 28:
                // Formats one byte as two lowercase hex digits, so 10 gives 0a. A negative byte is
                // read as unsigned, so -1 gives ff. The default branch below does the same.
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            default:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
        }
    }

    /**
     * Stores the branch selector. Nothing else is captured, so each instance acts as a stateless
     * function.
     */
    public AvatarsKt$$ExternalSyntheticLambda0(int i) {
        this.$r8$classId = i;
    }
}
