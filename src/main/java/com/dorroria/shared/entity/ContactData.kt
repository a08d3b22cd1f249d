package com.dorroria.shared.entity

/**
 * Has no members, so implementing it adds no contract beyond the type.
 */
interface ContactData {
}
