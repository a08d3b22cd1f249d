package com.dorroria.shared.entity

/*
 * The contact dialog reads a station the way it reads a program: its name and its contact data.
 */

val StationDetailVO.programName get() = name

val StationDetailVO.contactInfo get() = contact
