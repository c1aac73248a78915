package com.calrero.apply.model;

/**
 * One connection of a MyConnection page. Nothing reads its fields yet.
 */
public class MyConnectionDetail {
}
