/*
 * Declares an empty event class with no fields or methods.
 */
package com.calrero.company.event;

public class CompanyClickFilterEvent {

}
