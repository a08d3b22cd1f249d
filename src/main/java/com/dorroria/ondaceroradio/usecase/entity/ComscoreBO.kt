package com.dorroria.ondaceroradio.usecase.entity

// -----------------------------------------------------------------------------------------------------------------------------------------
                                                    // ComscoreBO
// -----------------------------------------------------------------------------------------------------------------------------------------
data class ComscoreBO (val comscoreTag : String?, val channel : String?, val contentForm: String?)
