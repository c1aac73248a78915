package com.calrero.resume.student.been;

import java.io.Serializable;

/**
 * 学生简历状态
 */
public class StudentResumeStatusBean implements Serializable {
}
