/*
 * Common activity base type; it only extends SwiftActivity and adds no members.
 */
package com.calrero.photocut;

import com.calrero.swift.activity.SwiftActivity;

public class BaseActivity extends SwiftActivity
{
}
