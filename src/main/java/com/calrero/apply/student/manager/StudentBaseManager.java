package com.calrero.apply.student.manager;

/**
 * 业务逻辑单例类父类
 */
public class StudentBaseManager {
}
