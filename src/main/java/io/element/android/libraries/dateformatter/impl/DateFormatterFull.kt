/*
 * Holds the four collaborators of a full date formatter and a factory that builds one of several
 * unrelated objects from four shared providers. The classId picks the product, and each branch
 * casts the providers by position to the types that product takes. So the same slot stands for a
 * string provider in one branch and a data store factory in another. A provider of the wrong type
 * makes a cast throw ClassCastException. An id without a branch, such as 2, 3, 6 or 7, ends in
 * IllegalStateException.
 */
package io.element.android.libraries.dateformatter.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.contentscanner.impl.DefaultEventContentValidationCache
import io.element.android.libraries.androidutils.file.FileExtensionExtractorWithValidation
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.keyescrow.impl.DefaultLocalRecoveryKeyStore
import io.element.android.libraries.mediaviewer.impl.datasource.EventItemFactory
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/**
 * Formats a date in full, from the string provider, the local date-time provider, the shared
 * [DateFormatters] and the day formatter.
 */
class DateFormatterFull(
    private val stringProvider: AndroidStringProvider,
    private val localDateTimeProvider: LocalDateTimeProvider,
    private val dateFormatters: DateFormatters,
    private val dateFormatterDay: DefaultDateFormatterDay,
) {
    /**
     * Shared four-dependency factory; [classId] selects which object [invoke] builds. Each call
     * builds a new object.
     */
    class MetroFactory(
        val stringProvider: Provider<*>,
        val localDateTimeProvider: Provider<*>,
        val dateFormatters: Provider<*>,
        val dateFormatterDay: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        /**
         * Providers are called only inside the chosen branch, so a branch never asks for more than
         * it casts.
         */
        override fun invoke(): Any = when (classId) {
            // Id 0 builds the formatter itself, from the four providers in declared order.
            0 -> DateFormatterFull(
                stringProvider() as AndroidStringProvider,
                localDateTimeProvider() as LocalDateTimeProvider,
                dateFormatters() as DateFormatters,
                dateFormatterDay() as DefaultDateFormatterDay,
            )
            // devices: the devices screen's presenter; its fourth provider is unused
            1 -> io.element.android.features.preferences.impl.devices.TgDevicesPresenter(
                stringProvider() as io.element.android.libraries.matrix.api.MatrixClient,
                localDateTimeProvider() as io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi,
                dateFormatters() as io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore,
            )
            // Id 4 builds the recovery key store from the data store factory, the key store
            // repository, the AES service and the session observer.
            4 -> DefaultLocalRecoveryKeyStore(
                stringProvider() as DefaultPreferencesDataStoreFactory,
                localDateTimeProvider() as KeyStoreSecretKeyRepository,
                dateFormatters() as AESEncryptionDecryptionService,
                dateFormatterDay() as DefaultSessionObserver,
            )
            // Id 5 builds EventItemFactory, and here the third provider yields the
            // DefaultDateFormatter.
            5 -> EventItemFactory(
                stringProvider() as AndroidFileSizeFormatter,
                localDateTimeProvider() as FileExtensionExtractorWithValidation,
                dateFormatters() as DefaultDateFormatter,
                dateFormatterDay() as DefaultEventContentValidationCache,
            )
            // Id 8 builds the push data store: the second provider yields the date formatter and
            // the third the dispatchers, so the slot order differs from id 5.
            8 -> DefaultPushDataStore(
                stringProvider() as PushDatabaseImpl,
                localDateTimeProvider() as DefaultDateFormatter,
                dateFormatters() as CoroutineDispatchers,
                dateFormatterDay() as DefaultPreferencesDataStoreFactory,
            )
            else -> error("No product for id $classId")
        }
    }
}
