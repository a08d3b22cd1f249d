/*
 * Holds only a user's name, with no serialization annotations.
 */
package com.dorroria.ondaceroradio.data.entity

data class UserDTO(
  val name: String,
)
