/*
 * Empty presenter class that declares no fields or methods.
 */
package com.calrero.login.mvp.presenter;

public class SelectCountryPresenter {
}
