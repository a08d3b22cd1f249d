package com.dorroria.ondaceroradio.data.di.modules

import app.di.DiModuleLambda
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Typed explicitly as Module; built once when this file's class loads. FirestoreManager,
 * FirebaseFirestore, FirestoreAuthentication and FirebaseAuth; the registrations are DiModuleLambda
 * branch 4.
 */
val firestoreModule: Module = module { DiModuleLambda(4).invoke(this) }
