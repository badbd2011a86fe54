package com.cydatro.common

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Keeps Serializable objects, one file per key: "file" objects in the app's files directory,
 * "cache" objects in its cache directory. Both outlive the process, so a cached value is still
 * there on the next launch unless the system clears the cache.
 */
object SaveObjectUtils {

    /**
     * Null when nothing is saved under key or the file cannot be read.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getObjectFromFile(context: Context, key: String): T? =
        read(File(context.filesDir, key)) as T?

    @JvmStatic
    fun saveObjectToFile(context: Context, key: String, obj: Serializable) {
        write(File(context.filesDir, key), obj)
    }

    @JvmStatic
    fun deleteObjectFromFile(context: Context, key: String) {
        File(context.filesDir, key).delete()
    }

    @JvmStatic
    fun getObjectFromCache(context: Context, key: String): Any? =
        read(File(context.cacheDir, key))

    @JvmStatic
    fun saveObjToCache(context: Context, key: String, obj: Serializable) {
        write(File(context.cacheDir, key), obj)
    }

    private fun read(file: File): Any? {
        if (!file.exists()) return null
        return try {
            ObjectInputStream(file.inputStream()).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
    }

    private fun write(file: File, obj: Serializable) {
        ObjectOutputStream(file.outputStream()).use { it.writeObject(obj) }
    }
}
