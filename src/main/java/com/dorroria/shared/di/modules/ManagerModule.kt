package com.dorroria.shared.di.modules

import app.di.DiModuleLambda
import org.koin.dsl.module

/**
 * CmpManager, ComscoreMgr, LaunchMgr, CustomConnectionManager and AdobeConsentUtils; the
 * registrations are DiModuleLambda branch 11.
 */
val managerModule = module { DiModuleLambda(11).invoke(this) }
