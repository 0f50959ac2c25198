// Stand-in for Android's "AndroidKeyStore" (the device's key store), which Robolectric lacks: a JCA
// provider of that name whose key store keeps its entries in memory, and whose AES key generator
// makes a key into it under the alias its KeyGenParameterSpec names. The app's graph builds its
// key store repository over KeyStore.getInstance("AndroidKeyStore"); the start command and the
// tests that reach it call install() first.
package stubs.androidkeystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

object AndroidKeyStoreStandIn {
    /** Adds the provider once per JVM. */
    @Synchronized
    fun install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(
                object : Provider("AndroidKeyStore", "1.0", "In-memory stand-in for the Android key store") {
                    init {
                        put("KeyStore.AndroidKeyStore", InMemoryKeyStoreSpi::class.java.name)
                        put("KeyGenerator.AES", InMemoryAesKeyGeneratorSpi::class.java.name)
                    }
                },
            )
        }
    }
}

/** A key store that keeps keys and certificates in memory, one set for the JVM as the device has; load and store do nothing. */
class InMemoryKeyStoreSpi : KeyStoreSpi() {
    class Entry(val key: Key?, val chain: Array<Certificate>?, val certificate: Certificate?, val date: Date = Date())

    companion object {
        val entries: MutableMap<String, Entry> = Collections.synchronizedMap(mutableMapOf<String, Entry>())
    }

    override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.key
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = entries[alias]?.chain
    override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.let { it.certificate ?: it.chain?.firstOrNull() }
    override fun engineGetCreationDate(alias: String): Date? = entries[alias]?.date
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
        entries[alias] = Entry(key, chain, null)
    }
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
        throw UnsupportedOperationException("Encoded keys are not kept")
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) {
        entries[alias] = Entry(null, null, cert)
    }
    override fun engineDeleteEntry(alias: String) {
        entries.remove(alias)
    }
    override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
    override fun engineContainsAlias(alias: String): Boolean = alias in entries
    override fun engineSize(): Int = entries.size
    override fun engineIsKeyEntry(alias: String): Boolean = entries[alias]?.key != null
    override fun engineIsCertificateEntry(alias: String): Boolean = entries[alias]?.certificate != null
    override fun engineGetCertificateAlias(cert: Certificate): String? = entries.entries.firstOrNull { it.value.certificate == cert }?.key
    override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
    override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
}

/** Makes a 256-bit AES key and keeps it in the key store under the alias of the KeyGenParameterSpec it was given. */
class InMemoryAesKeyGeneratorSpi : KeyGeneratorSpi() {
    private var alias: String? = null

    override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
        alias = (params as KeyGenParameterSpec).keystoreAlias
    }
    override fun engineInit(random: SecureRandom?) = throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed")
    override fun engineInit(keysize: Int, random: SecureRandom?) = throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed")
    override fun engineGenerateKey(): SecretKey {
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        InMemoryKeyStoreSpi.entries[checkNotNull(alias) { "Not initialised" }] = InMemoryKeyStoreSpi.Entry(key, null, null)
        return key
    }
}
