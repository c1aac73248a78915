/*
 * Empty package-private base class that some of the bridge manager singletons extend; it declares
 * no members.
 */
package com.calrero.lovebridge.manager;

class BaseManager {
}
