/*
 * Resolves a Uri to a filesystem path string, or null when it can't. The entry point picks a
 * branch by SDK level. On API 19 and up, document Uris are told apart by provider authority: they
 * are mapped to a MediaStore row or a downloads row, or built from the primary storage directory.
 * Other Uris are handled by scheme. Every content lookup ends in getDataColumn, which reads one
 * column from the first matching row.
 */
package com.cydatro.common

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * Uri转换本地路径
 */
class Path4UriUtils {

    companion object {
        fun getRealPathFromUri(context: Context, uri: Uri): String? {
            val sdkVersion = Build.VERSION.SDK_INT
            // KITKAT is API 19, where DocumentsContract first appears; older devices only get the
            // scheme-based branch.
            return if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                getRealPathFromUriAboveApi19(context, uri)
            } else {
                getRealPathFromUriBelowAPI19(context, uri)
            }
        }

        private fun getRealPathFromUriBelowAPI19(
            context: Context,
            uri: Uri
        ): String? {
            val uriScheme = uri.scheme
            var data: String? = null
            // A Uri without a scheme is treated as a bare path. Schemes other than file and
            // content give null.
            if (uriScheme == null)
                data = uri.path
            else if (ContentResolver.SCHEME_FILE == uriScheme) {
                data = uri.path
            } else if (ContentResolver.SCHEME_CONTENT == uriScheme) {
                data = getDataColumn(context, uri, null, null)
            }
            return data
        }

        /**
         * The DocumentsContract calls need API 19, which getRealPathFromUri checks before calling
         * this.
         */
        @SuppressLint("NewApi")
        private fun getRealPathFromUriAboveApi19(
            context: Context,
            uri: Uri
        ): String? {
            var filePath: String? = null
            if (DocumentsContract.isDocumentUri(context, uri)) {
                val documentId = DocumentsContract.getDocumentId(uri)
                if (isMediaDocument(uri)) {
                    // A media id such as "image:42" gives type "image" here and id "42" below.
                    // That id is then queried as _id=? against the image collection.
                    val type = documentId.split(":")
                        .dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    var contentUri: Uri? = null
                    if ("image" == type) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    } else {
                        // Media types other than image, video and audio return null without a
                        // query.
                        return null
                    }
                    val imgId = documentId.split(":")
                        .dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    filePath = getDataColumn(context, contentUri, "_id=?", arrayOf(imgId))
                } else if (isDownloadsDocument(uri)) {
                    // Download document ids are parsed as a numeric row id and appended to the
                    // public downloads URI. An id with a prefix ("msf:12", "raw:/…") yields null.
                    val id = documentId.toLongOrNull() ?: return null
                    // With id 12, the lookup Uri is public_downloads with 12 appended as its last
                    // segment.
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id
                    )
                    filePath = getDataColumn(context, contentUri, null, null)
                } else if (isExternalStorageDocument(uri)) {
                    // An id such as "primary:DCIM/a.jpg" becomes the external storage directory
                    // plus "/DCIM/a.jpg". Other volumes, or ids without a path part, leave
                    // filePath null.
                    val split = documentId.split(":")
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]
                    if (split.size >= 2 && "primary".equals(
                            type,
                            ignoreCase = true
                        )
                    ) {
                        filePath = (Environment.getExternalStorageDirectory().toString() + "/"
                                + split[1])
                    }
                }
            } else {
                val uriScheme = uri.scheme
                // The content scheme is matched ignoring case and the file scheme exactly; any
                // other scheme returns null.
                if ("content".equals(uriScheme!!, ignoreCase = true))
                    filePath = getDataColumn(context, uri, null, null)
                else if (ContentResolver.SCHEME_FILE == uri.scheme) {
                    filePath = uri.path
                }
            }
            return filePath
        }

        private fun getDataColumn(
            context: Context,
            uri: Uri?,
            selection: String?,
            selectionArgs: Array<String>?
        ): String? {
            var cursor: Cursor? = null
            // The same _data column from MediaStore.Images is projected for images, video, audio,
            // downloads and generic content Uris.
            val column = MediaStore.Images.Media.DATA
            val projection = arrayOf(column)
            try {
                cursor = context.contentResolver.query(
                    uri!!, projection, selection, selectionArgs,
                    null
                )
                // Only the first row is read. No rows, a null cursor or any exception all lead to
                // the null return below.
                if (cursor != null && cursor!!.moveToFirst()) {
                    val column_index = cursor!!
                        .getColumnIndexOrThrow(column)
                    return cursor!!.getString(column_index)
                }
            } catch (e: Exception) {
                // A failed lookup yields no path
            } finally {
                // This also runs on the return inside try, so the cursor is closed on every path.
                if (cursor != null)
                    cursor!!.close()
            }
            return null
        }

        /**
         * Each of these three checks compares the authority with a fixed provider name. A document
         * Uri that matches none of them gets a null path.
         */
        private fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }

        private fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri
                .authority
        }

        private fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri
                .authority
        }
    }


}
