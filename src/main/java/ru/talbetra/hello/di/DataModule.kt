/*
 * Koin module that binds Repository to one shared RepositoryImpl, whose argument Koin resolves
 * with get().
 */
package ru.talbetra.hello.di

import org.koin.dsl.module
import ru.talbetra.hello.data.Repository
import ru.talbetra.hello.data.RepositoryImpl

object DataModule {
    val dataModule = module {
        single<Repository> { RepositoryImpl(get()) }
    }
}
