/*
 * Empty base class; ApplyStatusPopManager extends it but gains no members from it.
 */
package com.calrero.base.manager;

public class BaseManager {
}
