/*
 * Sets up the Koin dependencies for network access. One shared Retrofit sits on an OkHttp client
 * that adds required headers, retries failed connections and times out connecting after 5 seconds.
 * RestApi proxies come from that Retrofit, and a single RemoteDataSource wraps one of them.
 * androidContext() needs Koin started with an Android context.
 */
package ru.talbetra.hello.di

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.talbetra.hello.data.RemoteDataSource
import ru.talbetra.hello.data.RemoteDataSourceImpl
import ru.talbetra.hello.data.network.RequiredHeadersInterceptor
import ru.talbetra.hello.data.network.RestApi
import java.util.concurrent.TimeUnit

object NetworkModule {
    val networkModule = module {
        single<Retrofit> {
            // The base URL comes from the JVM system property backend.url and falls back to the
            // default when the property is unset.
            Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "https://api.sample-backend.example/v2/"))
                .client(
                    OkHttpClient.Builder()
                        .addInterceptor(RequiredHeadersInterceptor(androidContext()))
                        .retryOnConnectionFailure(true)
                        .connectTimeout(5, TimeUnit.SECONDS) // 5 secs
                        .build()
                )
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
        }

        // As a factory, this creates a new proxy on each get. The RemoteDataSource singleton
        // resolves it only once.
        factory<RestApi> {
            get<Retrofit>().create(RestApi::class.java)
        }

        single<RemoteDataSource> {
            RemoteDataSourceImpl(get<RestApi>(), androidContext())
        }
    }
}
