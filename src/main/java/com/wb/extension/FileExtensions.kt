package com.wb.extension

import java.io.File

/**
 * Bytes taken by this file, or by every file under this folder.
 */
fun File.size(): Long = walkTopDown().filter { it.isFile }.sumOf { it.length() }
