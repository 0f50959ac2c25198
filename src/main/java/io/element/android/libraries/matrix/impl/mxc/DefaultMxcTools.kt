package io.element.android.libraries.matrix.impl.mxc

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.featureflag.impl.FeatureCollection
import io.element.android.libraries.keyescrow.impl.DefaultLoginPasswordHandoff
import io.element.android.libraries.keyescrow.impl.DefaultPairedRecoveryKeyHandoff
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.impl.datasource.MediaItemsPostProcessor
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.pushproviders.unifiedpush.registration.EndpointRegistrationHandler

/**
 * Holder the graph fills after construction: the migration entry point puts the migration
 * presenter in [mxcRegex], and the node factories read a provider back from it.
 */
class DefaultMxcTools {
    @JvmField
    var mxcRegex: Any? = null

    /**
     * Shared factory for objects without dependencies; [classId] selects which object [invoke] builds.
     */
    class MetroFactory : Factory<Any> {
        /**
         * Chooses which object invoke builds. An id without a branch falls through to the else
         * branch, which fails.
         */
        val classId: Int

        /** Set only by the wrapping constructor; the permalink parser is built over its product. */
        val permalinkParserDependency: Provider<*>?

        constructor(classId: Int) {
            this.classId = classId
            this.permalinkParserDependency = null
        }

        /**
         * Wraps another factory of this class; the graph assigns the result to the permalink parser
         * field: it builds the permalink parser (which reads nothing of its dependency yet).
         */
        constructor(permalinkParserDependency: Provider<*>) {
            this.classId = -1
            this.permalinkParserDependency = permalinkParserDependency
        }

        /** Each call returns a new object. */
        override fun invoke(): Any {
            return when (classId) {
                -1 -> io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser()
                1 -> io.element.android.libraries.deeplink.impl.DefaultDeepLinkCreator()
                4 -> DefaultEmojiPickerRenderer()
                5 -> FeatureCollection()
                6 -> DefaultLoginPasswordHandoff()
                7 -> DefaultPairedRecoveryKeyHandoff()
                11 -> DefaultPermalinkBuilder()
                14 -> DefaultRoomAliasHelper()
                16 -> RoomMemberProfilesCache()
                17 -> RoomNamesCache()
                20 -> DefaultMediaViewerEntryPoint()
                21 -> MediaItemsPostProcessor()
                23 -> io.element.android.libraries.androidutils.file.FileExtensionExtractorWithValidation()
                25 -> DefaultOAuthActionFlow()
                27 -> DiagnosticPushHandler()
                28 -> NotificationClickHandler()
                29 -> EndpointRegistrationHandler()
                else -> error("DefaultMxcTools.MetroFactory: no product for classId $classId")
            }
        }
    }
}
