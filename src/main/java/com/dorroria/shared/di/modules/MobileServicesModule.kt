package com.dorroria.shared.di.modules

import app.di.DiModuleLambda
import org.koin.dsl.module

/**
 * HMSServices and the "shouldEnableHms" flag; the registrations are DiModuleLambda branch 13.
 */
val mobileServicesModule = module { DiModuleLambda(13).invoke(this) }
