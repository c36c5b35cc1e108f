package com.brivofen.core.baselist;

/**
 * ListPresenter under the name that the list screens' presenters extend.
 */
public abstract class BaseListPresenter extends ListPresenter {
}
