/*
 * Stand-in for OkGo's HttpException (com.lzy.okgo.exception), which no registry here serves:
 * the server answered with an HTTP error code.
 */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
