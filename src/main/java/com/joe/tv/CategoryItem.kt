/*
 * Holds one category's display name and the count shown beside it.
 */
package com.joe.tv

data class CategoryItem(
    val name: String,
    val count: Int
)
