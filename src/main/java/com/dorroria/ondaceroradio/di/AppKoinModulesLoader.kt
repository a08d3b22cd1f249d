/*
 * Declares a class with no members, constructor parameters or behaviour of its own.
 */
package com.dorroria.ondaceroradio.di

class AppKoinModulesLoader
