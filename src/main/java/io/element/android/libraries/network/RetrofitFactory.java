package io.element.android.libraries.network;

import com.sun.jna.Union$$ExternalSyntheticBUOutline0;

import io.element.android.libraries.androidutils.json.DefaultJsonProvider;
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy$MetroFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.MapsKt__MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import kotlin.text.StringsKt__StringsJVMKt;

import kotlinx.serialization.json.Json;

import okhttp3.Call$Factory;
import okhttp3.HttpUrl;
import okhttp3.HttpUrl$Builder;
import okhttp3.MediaType;

import org.jsoup.nodes.Element$TextAccumulator;

import retrofit2.AndroidMainExecutor;
import retrofit2.BuiltInConverters;
import retrofit2.Platform;
import retrofit2.Reflection;
import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.Factory;

/**
 * Builds Retrofit instances that share one call factory and JSON setup, each bound to its own base
 * URL.
 */
public final class RetrofitFactory {
    public final MusicCopyPolicy$MetroFactory callFactory;
    public final Function0 json;

    public RetrofitFactory(MusicCopyPolicy$MetroFactory callFactory, Function0 json) {
        this.callFactory = callFactory;
        this.json = json;
    }

    public final Retrofit create(String baseUrl) {
        ArrayList converterFactories = new ArrayList();
        ArrayList callAdapterFactories = new ArrayList();
        // Retrofit requires the base URL to end with a slash
        if (baseUrl.length() != 0 && !StringsKt__StringsJVMKt.endsWith(baseUrl, "/", false)) {
            baseUrl = baseUrl.concat("/");
        }
        HttpUrl$Builder builder = new HttpUrl$Builder();
        builder.parse$okhttp(null, baseUrl);
        HttpUrl url = builder.build();
        ArrayList pathSegments = url.pathSegments;
        // A trailing slash parses to an empty last segment, e.g. path "/api/" gives [api, ""]; any
        // other ending is rejected here.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            Union$$ExternalSyntheticBUOutline0.m$2(url, "baseUrl must end in /: ");
            return null;
        }
        Json json = ((DefaultJsonProvider) this.json.invoke()).invoke();
        Regex regex = MediaType.TYPE_SUBTYPE;
        MediaType mediaType = MapsKt__MapsKt.get("application/json");
        Factory factory = new Factory(mediaType, new Element$TextAccumulator(json));
        converterFactories.add(factory);
        Call$Factory callFactory = (Call$Factory) this.callFactory.invoke();
        AndroidMainExecutor callbackExecutor = Platform.callbackExecutor;
        Reflection builtInFactories = Platform.builtInFactories;
        ArrayList allCallAdapterFactories = new ArrayList(callAdapterFactories);
        List defaultCallAdapterFactories = builtInFactories.createDefaultCallAdapterFactories(callbackExecutor);
        allCallAdapterFactories.addAll(defaultCallAdapterFactories);
        List defaultConverterFactories = builtInFactories.createDefaultConverterFactories();
        int size = defaultConverterFactories.size();
        // Custom converters plus one built-in plus the platform defaults; with one JSON factory
        // and two defaults, 1 + 1 + 2 = 4.
        int capacity = converterFactories.size() + 1 + size;
        ArrayList allConverterFactories = new ArrayList(capacity);
        // Retrofit asks converter factories in list order, so the built-ins come first and handle
        // raw body types before JSON can claim them.
        allConverterFactories.add(new BuiltInConverters(0));
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(defaultConverterFactories);
        // Wrapped so the lists held by the Retrofit cannot be changed through it later.
        List unmodifiableConverterFactories = Collections.unmodifiableList(allConverterFactories);
        List unmodifiableCallAdapterFactories = Collections.unmodifiableList(allCallAdapterFactories);
        Retrofit retrofit = new Retrofit();
        retrofit.serviceMethodCache = new ConcurrentHashMap();
        retrofit.callFactory = callFactory;
        retrofit.baseUrl = url;
        retrofit.converterFactories = unmodifiableConverterFactories;
        retrofit.callAdapterFactories = unmodifiableCallAdapterFactories;
        retrofit.callbackExecutor = callbackExecutor;
        return retrofit;
    }
}
