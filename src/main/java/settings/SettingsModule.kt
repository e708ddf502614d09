package settings

import android.content.Context
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

fun settingsModule(context: Context) = module {
    single { AppSettings(context.applicationContext) }
}

/** Starts Koin for this process (again, if an earlier Application had started it). */
fun startAppKoin(context: Context) {
    stopKoin()
    startKoin { modules(settingsModule(context)) }
}
