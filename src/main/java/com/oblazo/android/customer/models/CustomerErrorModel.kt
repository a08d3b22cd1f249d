/*
 * Holds an error code, message and description, each possibly null.
 */
package com.oblazo.android.customer.models

data class CustomerErrorModel (
    val errorCode:CustomerErrorCode?,
    val errorMessage:CustomerErrorMessage?,
    val descriptionMessage:String?
)
