/*
 * Tests RetrofitFactory in two ways. The generated MetroFactory must build an OkHttp client with
 * fixed timeouts and the two interceptors in order. create must also bind a base URL with a
 * trailing slash and reuse the injected client.
 */
package io.element.android.libraries.network

import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.providerOf
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class RetrofitFactoryTest {
    /**
     * Two distinct no-op interceptors, so the order check below can tell them apart.
     */
    private val userAgent = Interceptor { it.proceed(it.request()) }
    private val logging = Interceptor { it.proceed(it.request()) }

    @Test
    fun `the graph's OkHttp client has the timeouts and the user agent before logging`() {
        val client = RetrofitFactory.MetroFactory(InstanceFactory(userAgent), providerOf(logging), 17)
            .invoke() as OkHttpClient
        // In milliseconds: write 60 s, connect 30 s, read 60 s.
        assertEquals(listOf(60_000, 30_000, 60_000), listOf(client.writeTimeoutMillis, client.connectTimeoutMillis, client.readTimeoutMillis))
        // A list comparison, so swapped interceptors fail it.
        assertEquals(listOf(userAgent, logging), client.interceptors)
    }

    @Test
    fun `create binds the base URL with a slash added and rejects one whose path can't end in a slash`() {
        val okHttp = OkHttpClient()
        val factory = RetrofitFactory(providerOf(okHttp), providerOf(DefaultJsonProvider()))
        // "…/api" becomes base URL "…/api/".
        val retrofit = factory.create("http://127.0.0.1:8480/api")
        assertEquals("http://127.0.0.1:8480/api/", retrofit.baseUrl().toString())
        // The call factory is the very client from the provider.
        assertSame(okHttp, retrofit.callFactory())
        // The slash lands in the query, so the path still ends in "api".
        assertThrows(IllegalArgumentException::class.java) { factory.create("http://127.0.0.1:8480/api?x=1") }
    }
}
