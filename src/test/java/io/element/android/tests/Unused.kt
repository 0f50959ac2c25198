package io.element.android.tests

import java.lang.reflect.Proxy

/** A [T] whose every member fails: a fake delegates to it (`object : MatrixClient by unused()`) and overrides what its test calls. */
inline fun <reified T : Any> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("unused: ${method.name}") } as T
