/*
 * Empty abstract Android Service base for the services in this package.
 */
package com.calrero.base.service;

import android.app.Service;

public abstract class BaseService extends Service {
}
