/*
 * Holds a program tab: type and title are required, while tabId and href may be null.
 */
package com.dorroria.ondaceroradio.usecase.entity

import com.dorroria.ondaceroradio.data.entity.ProgramTabTypeEnum

data class ProgramTabBO(
        val tabId: String?,
        val type: ProgramTabTypeEnum,
        val title: String,
        val href: String?)
