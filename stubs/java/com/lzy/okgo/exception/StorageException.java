/*
 * Stand-in for OkGo's StorageException (com.lzy.okgo.exception), which no registry here serves:
 * a download could not be stored. Nothing in this app downloads to storage.
 */
package com.lzy.okgo.exception;

public class StorageException extends Exception {
}
