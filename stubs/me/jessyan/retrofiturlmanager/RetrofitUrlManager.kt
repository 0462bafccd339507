// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager): rewrites each request's scheme, host and port to the global domain.
package me.jessyan.retrofiturlmanager

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class RetrofitUrlManager private constructor() {

    @Volatile
    private var globalDomain: HttpUrl? = null

    private val interceptor = Interceptor { chain ->
        val request = chain.request()
        val domain = globalDomain
        if (domain == null) {
            chain.proceed(request)
        } else {
            val url = request.url.newBuilder()
                .scheme(domain.scheme)
                .host(domain.host)
                .port(domain.port)
                .build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }

    /** Adds the rewriting interceptor to the builder and returns it. */
    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor(interceptor)

    /** Every later request goes to this domain (an absolute URL such as http://127.0.0.1:8080/). */
    fun setGlobalDomain(globalDomain: String) {
        this.globalDomain = globalDomain.toHttpUrlOrNull()
            ?: throw IllegalArgumentException("Not a valid domain: $globalDomain")
    }

    fun getGlobalDomain(): HttpUrl? = globalDomain

    companion object {
        private val INSTANCE = RetrofitUrlManager()

        @JvmStatic
        fun getInstance(): RetrofitUrlManager = INSTANCE
    }
}
