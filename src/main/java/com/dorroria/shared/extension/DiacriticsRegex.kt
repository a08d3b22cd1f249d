package com.dorroria.shared.extension

/** Combining diacritical marks, as left by NFD normalization of accented letters. */
val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
