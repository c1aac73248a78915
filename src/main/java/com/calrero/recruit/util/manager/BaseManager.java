/*
 * Empty base class extended by the singleton managers; it adds no members.
 */
package com.calrero.recruit.util.manager;

public class BaseManager {

}
