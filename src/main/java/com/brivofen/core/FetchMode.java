/*
 * Lists four request modes that BasePresenter records in mMode per request.
 */
package com.brivofen.core;

public enum FetchMode {
    HOME_PAGE, LOAD_MORE, RequestMode, REFRESH
}
