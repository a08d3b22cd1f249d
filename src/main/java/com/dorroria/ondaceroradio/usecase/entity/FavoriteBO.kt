/*
 * Data holder for a favorite; userName alone is var, and changing it alters equals and hashCode.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class FavoriteBO(val name:String, val description:String, val presenters: List<String>?,
                      val programUrl:String, val sectionUrl:String, val imageUrl:String,
                      var userName:String?, val programId:String, val sectionId:String, val uid:Long)
